/*
 * Runs on the UI thread after a successful bind and tells the activity, unless the activity's
 * lifecycle has already ended.
 */
package com.lannorix.car.activity;

final class BindSuccessRunnable implements Runnable {
    final HardWareBindCallback outer;

    BindSuccessRunnable(HardWareBindCallback callback) {
        this.outer = callback;
    }

    @Override
    public final void run() {
        if (!this.outer.outer.isLifeCycleEnded()) {
            this.outer.outer.onHardWareBindSuccess();
        }
    }
}
