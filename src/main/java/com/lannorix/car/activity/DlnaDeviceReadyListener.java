/*
 * Forwards a device-ready notification from the DLNA searcher to the live player by sending
 * message 0 to its stateListener handler.
 */
package com.lannorix.car.activity;

import com.lannorix.car.dlna.control.DeviceReadyListener;

final class DlnaDeviceReadyListener implements DeviceReadyListener
{
	final PlayerLiveActivity activity;
	DlnaDeviceReadyListener(PlayerLiveActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onDeviceReady() {
		activity.stateListener.sendEmptyMessage(0);
	}
}
