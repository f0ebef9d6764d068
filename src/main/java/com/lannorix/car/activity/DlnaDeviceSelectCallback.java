/*
 * Runs after the old DLNA device has stopped during a switch, then makes dlnaDevices[position - 1]
 * current and starts playback there; the minus one skips the dialog's header row.
 */
package com.lannorix.car.activity;

import com.lannorix.car.dlna.control.DlnaCallback;

final class DlnaDeviceSelectCallback extends DlnaCallback
{
	final int position;
	final DlnaDeviceClickListener listener;
	DlnaDeviceSelectCallback(DlnaDeviceClickListener dlnadeviceclicklistener, int i) {
		super();
		listener = dlnadeviceclicklistener;
		position = i;
	}
	@Override
	public final void onSelected() {
		listener.activity.dlnaManager.device = listener.activity.dlnaDevices.get(position - 1);
		listener.activity.dlnaManager.play();
		listener.activity.initialized = true;
	}
}
