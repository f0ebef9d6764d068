/*
 * Each run counts one more elapsed second and reports the estimated-time share of the upgrade
 * progress to the activity's handler.
 */
package com.lannorix.car.activity;

import java.util.TimerTask;

final class UpgradeProgressTimerTask extends TimerTask{
    final UpgradeProgressTimer owner;

    UpgradeProgressTimerTask(UpgradeProgressTimer upgradeUpLoadTimer) {
        owner = upgradeUpLoadTimer;
    }

    @Override
    public void run() {
        owner.elapsedSeconds++;
        if (owner.elapsedSeconds > owner.activity.LEAST_SECONDS_NEEDED_FOR_UPGRADE) {
            // Once elapsedSeconds passes LEAST_SECONDS_NEEDED_FOR_UPGRADE, the whole timer is
            // cancelled, so no further timer updates are sent.
            owner.cancel();
        } else {
            int timerProgress = (int) (owner.elapsedSeconds / owner.activity.LEAST_SECONDS_NEEDED_FOR_UPGRADE * 100.0f * 0.9f); // 计时进度最多占九成
            // The arg1 of -1 marks this as a timer update, and RomUpgradeHandlerCallback reads the
            // share from arg2.
            owner.activity.mHandler.obtainMessage(1, -1, timerProgress).sendToTarget();
        }
    }
}
