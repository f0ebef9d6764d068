/*
 * Forwards scan service callbacks to the activity's handler as messages 1 to 4 (start, progress,
 * finish and cancel). ScanningMessageHandlerCallback then does the view work on the handler's
 * thread.
 */
package com.lannorix.car.activity;

import com.lannorix.car.scan.Result;
import com.lannorix.car.scan.ScanCallback;

final class ScanningListener implements ScanCallback {
    final ScanningActivity activity;

    ScanningListener(ScanningActivity scanningActivity) {
        this.activity = scanningActivity;
    }

    @Override
    public void onStart() {
        activity.handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onProgress(int progress, String name) {
        // Pending progress messages are dropped first, so only the newest percentage and file name
        // wait in the queue.
        activity.handler.removeMessages(2);
        activity.handler.obtainMessage(2, progress, 0, name).sendToTarget();
    }

    @Override
    public void onFinish(Result result) {
        activity.handler.obtainMessage(3, result).sendToTarget();
    }

    @Override
    public void onCancel() {
        activity.handler.obtainMessage(4).sendToTarget();
    }
}
