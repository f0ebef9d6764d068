/*
 * Gives a ViewPager the four steps of the connection flow in a fixed order: hint, Wi-Fi Direct,
 * binding and success. The activity creates the fragments, and they are captured once here, so
 * they must exist before this adapter is built.
 */
package com.lannorix.car.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class ConnectPagerAdapter extends FragmentPagerAdapter {
    final CarRadioConnectActivity activity;
	final Fragment[] fragments;

	ConnectPagerAdapter(CarRadioConnectActivity carRadioConnectActivity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = carRadioConnectActivity;
		this.fragments = new Fragment[] {
				this.activity.hintFragment,
				this.activity.wifiDirectFragment,
				this.activity.bindingFragment,
				this.activity.successFragment };
	}

	@Override
	public int getCount() {
		return this.fragments.length;
	}

	@Override
	public Fragment getItem(int i) {
		// Indices follow the array: 1 is the Wi-Fi Direct page and 2 is the binding page, as the
		// other listeners expect.
		return this.fragments[i];
	}
	
}
