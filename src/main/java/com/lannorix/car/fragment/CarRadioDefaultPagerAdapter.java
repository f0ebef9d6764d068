/*
 * Pager adapter holding a single CarBannerFragment_ built with the device-connected flag false;
 * addFragment sets the radio fragment as its target.
 */
package com.lannorix.car.fragment;

import android.support.v4.app.FragmentManager;

class CarRadioDefaultPagerAdapter extends CarRadioPagerAdapter {

    final CarRadioFragment fragment;

    public CarRadioDefaultPagerAdapter(CarRadioFragment fragment, FragmentManager fm) {
        super(fragment, fm);
        this.fragment = fragment;
        addFragment(CarBannerFragment_.builder().setDeviceConnected(false).createFragment());
    }
}
