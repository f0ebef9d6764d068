/*
 * Runnable that shows a short toast with the download-failed-and-retry string in the task's
 * activity, so it must run on a thread that can show toasts.
 */
package com.lannorix.lib.providers.downloads;

import android.widget.Toast;

import com.lannorix.car.R;

final class RetryToastTask implements Runnable {

    final DownloadTask task;

    RetryToastTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(
                task.mActivity,
                task.mActivity.getResources().getString(
                        R.string.downloadFailedAndRetry), Toast.LENGTH_SHORT).show();
    }
}
