/*
 * Hands the bound download service's binder to the main screen and registers the activity with it.
 * When the service disconnects, that registration is cleared again.
 */
package com.lannorix.car.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lannorix.lib.providers.downloads.DownloadTaskHolder;

final class DownloadServiceConnection2 implements ServiceConnection {
    final Main2Activity activity;

    DownloadServiceConnection2(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        // Binders of any other type are ignored, leaving downloadManager as it was.
        if (iBinder instanceof DownloadTaskHolder) {
            activity.downloadManager = (DownloadTaskHolder) iBinder;
            activity.downloadManager.setActivity(activity);
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        // Expects downloadManager to have been set by an earlier successful connect.
        activity.downloadManager.setActivity(null);
    }
}
