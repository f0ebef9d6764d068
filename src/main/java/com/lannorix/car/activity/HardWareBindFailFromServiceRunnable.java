package com.lannorix.car.activity;

/**
 * Reports a bind failure signalled by the service to the activity on the UI thread, skipped once
 * its lifecycle has ended.
 */
final class HardWareBindFailFromServiceRunnable implements Runnable {
    final HardWareBindCallback outer;

    HardWareBindFailFromServiceRunnable(HardWareBindCallback callback) {
        this.outer = callback;
    }

    @Override
    public final void run() {
        if (!this.outer.outer.isLifeCycleEnded()) {
            this.outer.outer.onHardWareBindFail();
        }
    }
}
