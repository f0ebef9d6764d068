/*
 * Passes upload events on to the upgrade handler. Progress becomes message 1 and failure becomes
 * message 101. Success becomes message 102, which cleans up the ROM file and sends the upgrade
 * command.
 */
package com.lannorix.car.activity;

import com.lannorix.car.service.PlayStateCallback;

final class UploadFileCallback implements PlayStateCallback {
    final RomUpgradeActivity activity;

    UploadFileCallback(RomUpgradeActivity romUpgradeActivity) {
        this.activity = romUpgradeActivity;
    }

    @Override
    public void onProgress(int arg0) {
        String tag = "mUploadFileCallBack_onUpload";
        // The percentage is cut to a tenth in arg1, with -1 in arg2 marking an upload update. For
        // example, 45 gives 4 after truncation and 100 gives 10.
        activity.mHandler.obtainMessage(1, (int) (arg0 * 0.1f), -1).sendToTarget();
    }

    @Override
    public void onFailure() {
        String tag = "mUploadFileCallBack_onFailed";
        activity.mHandler.sendEmptyMessage(101);
    }

    @Override
    public void onSuccess() {
        String tag = "mUploadFileCallBack_onFinish";
        activity.mHandler.sendEmptyMessage(102);
    }
}
