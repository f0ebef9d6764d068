/*
 * Connects the device-list dialog to CarRadioActivity. A chosen device goes to the activity's
 * access$4400, and the loading dialog is kept in deviceListDialog before it is shown.
 */
package com.lannorix.car.activity;

import android.net.wifi.p2p.WifiP2pDevice;

import com.lannorix.car.callback.DeviceSelectCallback;
import com.lannorix.car.widget.CommonDialog;

final class TrackDialogListener implements DeviceSelectCallback {	
	final CarRadioActivity activity;

	TrackDialogListener(CarRadioActivity carRadioActivity) {
		super();
		this.activity = carRadioActivity;
	}

	@Override
	public void connectDevice(WifiP2pDevice device) {
    	CarRadioActivity.access$4400(this.activity, device);
	}

	@Override
	public void showLoading(CommonDialog commonDialog) {
		this.activity.deviceListDialog = commonDialog;
    	this.activity.deviceListDialog.show();
	}
}
