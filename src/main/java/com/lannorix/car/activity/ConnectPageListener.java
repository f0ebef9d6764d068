/*
 * Hides the title bar's right buttons whenever any connection page is selected.
 * ConnectWifiListener shows them again after a failed or empty scan.
 */
package com.lannorix.car.activity;

import android.support.v4.view.ViewPager;

final class ConnectPageListener extends ViewPager.SimpleOnPageChangeListener {
	final CarRadioConnectActivity activity;

	ConnectPageListener(CarRadioConnectActivity carRadioConnectActivity) {
		super();
		this.activity = carRadioConnectActivity;
	}

	@Override
	public void onPageSelected(int position) {
		this.activity.titleBar.setRightButtonsVisible(false);
	}
}
