/*
 * Runs DownloadService.downloadApp for one app on a thread of its own, so the caller is not
 * blocked.
 */
package com.lannorix.car.service;

import com.lannorix.lib.api2.model.App;

final class AppDownloadThread extends Thread {
    final DownloadService service;
    final App app;

    AppDownloadThread(DownloadService service, App app) {
        super();
        this.service = service;
        this.app = app;
    }

    @Override
    public final void run() {
        super.run();

        service.downloadApp(app);
    }
}
