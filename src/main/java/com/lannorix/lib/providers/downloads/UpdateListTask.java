/*
 * Runnable that rescans downloads for the handler's service through DownloadService.scanDownloads,
 * and logs any exception instead of letting it end the thread.
 */
package com.lannorix.lib.providers.downloads;

import com.lannorix.car.util.Logger;

final class UpdateListTask implements Runnable {

    final DownloadMessageHandler handler;

    UpdateListTask(DownloadMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            DownloadService.scanDownloads(handler.service);
        } catch (Exception e) {
            Logger.logError("download", "updateDownloadList fail", e);
        }
    }
}
