/*
 * Binder handed to clients of DownloadService; it lets them set the service's activity and start
 * downloads, with the path chosen by the service's current network type.
 */
package com.lannorix.lib.providers.downloads;

import android.app.Activity;
import android.os.Binder;
import android.widget.Toast;

/**
 * 下载Binder
 */
public final class DownloadTaskHolder extends Binder {

    public final DownloadService service;

    public DownloadTaskHolder(DownloadService service) {
        this.service = service;
    }

    public final void setActivity(Activity activity) {
        service.activity = activity;
    }

    /**
     * Network type 3 only shows a toast; type 2 clears paused entries and shows the network-change
     * screen for the given activity; any other value resumes all downloads.
     */
    public final void startDownload(Activity activity) {
        if (service.networkType == 3) {
            Toast.makeText(activity, "请连接网络后进行下载",
                    Toast.LENGTH_SHORT).show();
        } else if (service.networkType == 2) {
            DownloadService.clearPaused(service);
            DownloadService.showNetworkChangeActivity(activity);
        } else {
            service.resumeAll();
        }
    }
}
