/*
 * Pager adapter for the not-connected state. It holds three CarBannerNotConnectedFragment_ pages,
 * one each for the car_banner1, car_banner2 and car_banner3 drawables in that order, and each
 * targets the radio fragment.
 */
package com.lannorix.car.fragment;

import android.support.v4.app.FragmentManager;

import com.lannorix.car.R;

class CarRadioNotConnectedPagerAdapter extends CarRadioPagerAdapter {

    final CarRadioFragment fragment;

    public CarRadioNotConnectedPagerAdapter(CarRadioFragment fragment, FragmentManager fm) {
        super(fragment, fm);
        this.fragment = fragment;
        addFragment(CarBannerNotConnectedFragment_.builder().setBannerResId(R.drawable.car_banner1).createFragment());
        addFragment(CarBannerNotConnectedFragment_.builder().setBannerResId(R.drawable.car_banner2).createFragment());
        addFragment(CarBannerNotConnectedFragment_.builder().setBannerResId(R.drawable.car_banner3).createFragment());
    }
}
