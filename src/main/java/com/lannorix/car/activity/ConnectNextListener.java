/*
 * Moves the connection pager to index 1, the Wi-Fi Direct page in ConnectPagerAdapter's order, and
 * then starts Wi-Fi Direct.
 */
package com.lannorix.car.activity;

import android.view.View;

final class ConnectNextListener implements View.OnClickListener {
	final CarRadioConnectActivity activity;

	ConnectNextListener(CarRadioConnectActivity carRadioConnectActivity) {
		super();
		this.activity = carRadioConnectActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.pager.setCurrentItem(1);
		CarRadioConnectActivity.startWifiDirect(this.activity);
	}
}
