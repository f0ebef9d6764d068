/*
 * Starts the sync screen from the connection activity and then finishes that activity, so it
 * leaves the back stack.
 */
package com.lannorix.car.activity;

final class SyncStartRunnable implements Runnable {
    final CarRadioConnectActivity activity;

	SyncStartRunnable(CarRadioConnectActivity carRadioConnectActivity) {
		super();
		this.activity = carRadioConnectActivity;
	}

	@Override
	public void run() {
        SyncActivityNew_.createBuilder(this.activity).start();
        this.activity.finish();
	}
}
