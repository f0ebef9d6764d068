/*
 * The message hub for the ROM upgrade screen. Message 1 merges two progress shares, one from the
 * upload callback and one from the estimated-time timer, and completes the upgrade when their sum
 * reaches 100. Message 101 reports failure and closes the screen. Message 102 follows a finished
 * upload by cleaning the ROM file and sending the upgrade command. Returning false lets the
 * Handler's own handleMessage see every message as well.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lannorix.car.R;

final class RomUpgradeHandlerCallback implements Handler.Callback {
    /**
     * This share comes from UpgradeProgressTimerTask, which scales it to at most 90.
     */
    private int timerProgress; // 根据估算时间得到的进度
    /**
     * This share comes from UploadFileCallback and is a tenth of the upload percentage, so it is
     * at most 10.
     */
    private int uploadProgress; // 根据上传回调得到的上传进度
    final RomUpgradeActivity activity;

    RomUpgradeHandlerCallback(RomUpgradeActivity romUpgradeActivity) {
        this.activity = romUpgradeActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Once the activity is finishing, no message is acted on.
        if (activity.isFinishing()) {
            return false;
        }

        switch (msg.what) {
            case 1:// 刷新进度
                int timeProgress = msg.arg1;
                int uploadProgress2 = msg.arg2;
                // An arg1 of -1 marks a timer update whose value is in arg2, and an arg2 of -1
                // marks an upload update whose value is in arg1. A message with neither set to -1
                // changes no share.
                if (timeProgress == -1) {
                    this.timerProgress = uploadProgress2;
                } else {
                    if (uploadProgress2 == -1) {
                        this.uploadProgress = timeProgress;
                    }
                }
                // For example, an upload at 100 gives 10 and the timer at its limit gives 90, so
                // the sum reaches 100 and the upgrade ends. The outcome then depends on
                // isCommonSentSuccess, which CommonSentCallback sets.
                if (this.uploadProgress + this.timerProgress >= 100) {
                    activity.isUpgrading = false;
                    if (activity.isCommonSentSuccess) {
                        activity.setDeviceVersion(activity.mNewestVerdsion);
                        activity.displayDownLoadView(109);
                        activity.mDeviceVersion = activity.mNewestVerdsion;
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.rom_upgrade_failed),
                                Toast.LENGTH_SHORT).show();
                        activity.mHandler.postDelayed(new FinishActivityRunnable(this), 1000L);
                    }
                    break;
                } else {
                    int up = this.uploadProgress + this.timerProgress;
                    activity.mEcpUpdatePro.setProgress(up);
                    // The remaining seconds are the unfilled share of
                    // LEAST_SECONDS_NEEDED_FOR_UPGRADE. For example, at 40 percent the text shows
                    // 60 percent of that count, truncated to an int.
                    activity.mTvUpgradePleaseWait.setText(String.format(activity.getResources().getString(
                            R.string.upgrading_carRadio_please_wait),
                            (int) ((100 - up) * activity.LEAST_SECONDS_NEEDED_FOR_UPGRADE / 100.0f)));
                }
                break;
            case 100:
                break;
            case 101:
                // 升级失败
                Toast.makeText(activity, activity.getResources().getString(R.string.rom_upgrade_failed),
                        Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 102:// 文件上传完成，清理文件并发送升级指令
                activity.cleanRomFile();
                activity.sendUpdateRomCommand();
                break;
            default:
                break;
        }
        return false;
    }
}
