/*
 * Runnable that stops all of the service's download tasks on whatever thread runs it, and logs any
 * exception instead of passing it on.
 */
package com.lannorix.lib.providers.downloads;

import com.lannorix.car.util.Logger;

final class PauseListTask implements Runnable {

    final DownloadMessageHandler handler;

    PauseListTask(DownloadMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            // 暂停下载列表
            handler.service.stopAllTasks();
        } catch (Exception e) {
            Logger.logError("download", "pauseDownloadList fail", e);
        }
    }
}
