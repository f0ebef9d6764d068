package com.lannorix.car.activity;

/**
 * Reports a rejected bind result to the activity on the UI thread, skipped once its lifecycle has
 * ended.
 */
final class HardWareBindFailRunnable implements Runnable {
    final HardWareBindCallback outer;

    HardWareBindFailRunnable(HardWareBindCallback callback) {
        this.outer = callback;
    }

    @Override
    public final void run() {
        if (!this.outer.outer.isLifeCycleEnded()) {
            this.outer.outer.onHardWareBindFail();
        }
    }
}
