/*
 * Shows or hides the upgrade progress panel and keeps activity.disableFinish equal to the panel's
 * visibility. As a Runnable, it can be posted to the UI thread.
 */
package com.lannorix.car.activity;

import android.view.View;

final class UpgradeProgressVisibilityRunnable implements Runnable {
    final RomUpgradeActivity activity;
    final boolean show;

    UpgradeProgressVisibilityRunnable(RomUpgradeActivity romUpgradeActivity,boolean flag) {
        activity = romUpgradeActivity;
        show = flag;
    }

    @Override
    public void run() {
        if (show) {
            activity.mRlUpgradeProgress.setVisibility(View.VISIBLE);
            // 升级进行中时屏蔽关闭界面
            activity.disableFinish = true;
        } else {
            activity.mRlUpgradeProgress.setVisibility(View.GONE);
            activity.disableFinish = false;
        }
    }
}
