/*
 * Connects an activity to the download service. On connect it stores the binder on the activity,
 * also passes the activity to the binder when it is a MainActivity, and then notifies the
 * activity. On disconnect only the notification is sent.
 */
package com.lannorix.car.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lannorix.lib.providers.downloads.DownloadTaskHolder;

final class DownloadServiceConnection implements ServiceConnection {
    final BaseActivity outer;

    DownloadServiceConnection(BaseActivity activity) {
        this.outer = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // A binder of any other type is ignored, so mDownloadBinder stays as it was and no
        // connected callback is sent.
        if (service != null && (service instanceof DownloadTaskHolder)) {
            this.outer.mDownloadBinder = (DownloadTaskHolder) service;
            if (this.outer instanceof MainActivity) {
                this.outer.mDownloadBinder.setActivity(this.outer);
            }
            this.outer.onDownloadServiceConnected();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.outer.onDownloadServiceDisconnected();
    }
}
