/*
 * A handler bound to the device-play activity; its handleMessage takes any message and does
 * nothing with it.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.os.Message;

final class DevicePlayHandler extends Handler {
	final DevicePlayActivity activity;

	DevicePlayHandler(DevicePlayActivity devicePlayActivity) {
		this.activity = devicePlayActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
	}
}
