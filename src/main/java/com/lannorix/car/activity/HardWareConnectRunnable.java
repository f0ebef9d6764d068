/*
 * Carries four connection values captured on the reporting thread and passes them to the
 * activity's onHardWareConnect on the UI thread. The call is skipped if the activity's lifecycle
 * has ended. The fields are final, so the posted values cannot change before run executes.
 */
package com.lannorix.car.activity;

final class HardWareConnectRunnable implements Runnable {
    final String firmware;
    final String model;
    final HardWareConnectionListener outer;
    final String serial;
    final int state;

    HardWareConnectRunnable(HardWareConnectionListener listener, int state, String model, String firmware, String serial) {
        this.outer = listener;
        this.state = state;
        this.model = model;
        this.firmware = firmware;
        this.serial = serial;
    }

    @Override
    public final void run() {
        if (!this.outer.outer.isLifeCycleEnded()) {
            this.outer.outer.onHardWareConnect(this.state, this.model, this.firmware, this.serial);
            this.outer.outer.getClass().getSimpleName();
        }
    }
}
