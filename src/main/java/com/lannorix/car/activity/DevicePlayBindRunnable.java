/*
 * When run, requests the player status from the device through the activity's hardware binder; the
 * activity's playCallback receives the reply.
 */
package com.lannorix.car.activity;

import com.lannorix.car.HardWareHelper;

final class DevicePlayBindRunnable implements Runnable {
	final DevicePlayActivity activity;

    DevicePlayBindRunnable(DevicePlayActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void run() {
		HardWareHelper.requestPlayerStatus(activity.mHareWareBinder, activity.playCallback);
	}
}
