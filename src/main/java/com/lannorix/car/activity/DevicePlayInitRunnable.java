/*
 * When run, shows the guide popup over the device-play activity, letting the activity defer the
 * popup by posting this runnable.
 */
package com.lannorix.car.activity;

import com.lannorix.car.listener.GuidePopup;

final class DevicePlayInitRunnable implements Runnable {
	final DevicePlayActivity activity;

	DevicePlayInitRunnable(DevicePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		GuidePopup.show(this.activity);
	}
}
