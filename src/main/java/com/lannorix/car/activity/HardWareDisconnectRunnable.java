package com.lannorix.car.activity;

/**
 * Tells the activity on the UI thread that the hardware disconnected, unless the activity's
 * lifecycle has already ended.
 */
final class HardWareDisconnectRunnable implements Runnable {
    final HardWareConnectionListener outer;

    HardWareDisconnectRunnable(HardWareConnectionListener listener) {
        this.outer = listener;
    }

    @Override
    public final void run() {
        if (!this.outer.outer.isLifeCycleEnded()) {
            this.outer.outer.onHardWareDisConnect();
            this.outer.outer.getClass().getSimpleName();
        }
    }
}
