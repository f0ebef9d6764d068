/*
 * Pager adapter holding a single CarBannerSyncingFragment_ page, targeted at the radio fragment so
 * that page can request status updates.
 */
package com.lannorix.car.fragment;

import android.support.v4.app.FragmentManager;

class CarRadioSyncingPagerAdapter extends CarRadioPagerAdapter {
    final CarRadioFragment fragment;

    public CarRadioSyncingPagerAdapter(CarRadioFragment fragment, FragmentManager fm) {
        super(fragment, fm);
        this.fragment = fragment;
        addFragment(CarBannerSyncingFragment_.builder().createFragment());
    }
}
