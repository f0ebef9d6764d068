/*
 * On each click of the bound view, starts a new peer scan in the connection screen's Wi-Fi Direct
 * fragment.
 */
package com.lannorix.car.activity;

import android.view.View;

final class ConnectClickListener implements View.OnClickListener {
    
	final CarRadioConnectActivity activity;

	ConnectClickListener(CarRadioConnectActivity carRadioConnectActivity) {
		super();
		this.activity = carRadioConnectActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.wifiDirectFragment.startScan();
	}

}
