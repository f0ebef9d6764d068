/*
 * A Timer that owns the progress task and the elapsedSeconds counter. The task reads and advances
 * the counter through this object and cancels the timer at the limit.
 */
package com.lannorix.car.activity;

import java.util.Timer;
import java.util.TimerTask;

/** 按估算时间推进升级进度 */
final class UpgradeProgressTimer extends Timer {
    int elapsedSeconds = 0;
    final RomUpgradeActivity activity;
    TimerTask task = new UpgradeProgressTimerTask(this);

    UpgradeProgressTimer(RomUpgradeActivity romUpgradeActivity){
        this.activity = romUpgradeActivity;
    }
    
}
