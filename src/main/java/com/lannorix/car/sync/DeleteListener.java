/*
 * Turns callbacks into messages on the task's handler: what 6 carries the progress in arg1, 4
 * signals failure and 3 success.
 */
package com.lannorix.car.sync;

import com.lannorix.car.service.PlayStateCallback;

import java.io.File;

final class DeleteListener implements PlayStateCallback {
    final FileUploadTask task;

    DeleteListener(FileUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onProgress(int progress) {
        // Any queued progress message is dropped first, so only the newest percentage waits to be
        // handled.
        this.task.handler.removeMessages(6);
        this.task.handler.obtainMessage(6, progress, 0).sendToTarget();
    }

    @Override
    public final void onFailure() {
        this.task.handler.obtainMessage(4).sendToTarget();
    }

    @Override
    public final void onSuccess() {
        // -1 means the value is not known, so it is not adjusted.
        if (SyncJob.NO_TIME != -1) {
            // The shared static value shrinks by the local file's size, e.g. 5000 minus a
            // 1200-byte file leaves 3800.
            SyncJob.NO_TIME -= new File(this.task.localPath).length();
        }
        this.task.handler.obtainMessage(3).sendToTarget();
    }
}
