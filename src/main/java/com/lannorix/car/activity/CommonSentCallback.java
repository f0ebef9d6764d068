/*
 * Records in activity.isCommonSentSuccess whether the upgrade command reached the unit, and
 * RomUpgradeHandlerCallback reads that flag once progress totals 100. A null or unsuccessful
 * result clears the flag and sends message 101, and so does onFailure. The handler turns message
 * 101 into a failure toast and closes the screen.
 */
package com.lannorix.car.activity;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

/**
 * 记录升级指令是否发送成功
 */
final class CommonSentCallback implements ItemCallback {
    final RomUpgradeActivity activity;

    CommonSentCallback(RomUpgradeActivity romUpgradeActivity) {
        this.activity = romUpgradeActivity;
    }

    @Override
    public void onResult(SyncCommand syncCommand) {
        // A null command is treated the same as an unsuccessful one.
        if (syncCommand != null && syncCommand.isSuccess()) {
            activity.isCommonSentSuccess = true;
            String tag = "isCommonSentSuccess_true_580";
        } else {
            activity.isCommonSentSuccess = false;
            activity.mHandler.sendEmptyMessage(101);
            String tag = "isCommonSentSuccess_false_585";
        }
        new StringBuilder().append(activity.isCommonSentSuccess).append("'");
    }

    @Override
    public void onFailure() {
        activity.isCommonSentSuccess = false;
        activity.mHandler.sendEmptyMessage(101);
        new StringBuilder().append(activity.isCommonSentSuccess).append("'");
        String tag = "isCommonSentSuccess_false_595";
    }
}
