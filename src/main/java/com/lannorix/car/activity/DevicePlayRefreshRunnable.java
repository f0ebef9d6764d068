/*
 * When run, calls the activity's flushPending, so that work can be scheduled by posting this
 * runnable.
 */
package com.lannorix.car.activity;

final class DevicePlayRefreshRunnable implements Runnable {
	final DevicePlayActivity activity;

	DevicePlayRefreshRunnable(DevicePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.flushPending();
	}
}
