/*
 * Closes the upgrade activity held by the handler callback. The failure branch posts it with a
 * one-second delay so the failure toast appears first.
 */
package com.lannorix.car.activity;

/** 关闭升级界面 */
final class FinishActivityRunnable implements Runnable {
    final RomUpgradeHandlerCallback owner;

    FinishActivityRunnable(RomUpgradeHandlerCallback romUpgradeHandlerCallback) {
        owner = romUpgradeHandlerCallback;
    }
    @Override
    public void run() {
        owner.activity.finish();
    }
}
