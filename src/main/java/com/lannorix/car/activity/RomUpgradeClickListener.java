/*
 * Starts the upgrade only when HardWareHelper reports the car unit as connected; otherwise this
 * tap does nothing.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.car.HardWareHelper;

/** 检查车机连接后开始升级 */
final class RomUpgradeClickListener implements View.OnClickListener {
    final RomUpgradeActivity activity;

    RomUpgradeClickListener(RomUpgradeActivity romUpgradeActivity) {
        this.activity = romUpgradeActivity;
    }

    @Override
    public void onClick(View v) {
        if (HardWareHelper.checkVcarConnected(activity)) {
            activity.upgrade();
        }
    }
}
