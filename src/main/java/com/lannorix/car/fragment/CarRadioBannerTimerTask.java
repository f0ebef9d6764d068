package com.lannorix.car.fragment;

import java.util.TimerTask;

final class CarRadioBannerTimerTask extends TimerTask {

    final CarRadioFragment fragment;

    public final void run() {
        synchronized (fragment.pagerAdapter) {
            fragment.bannerPager.post(new CarRadioBannerPageAdvanceTask(this));
        }
    }

    CarRadioBannerTimerTask(CarRadioFragment carRadioFragment) {
        super();
        fragment = carRadioFragment;
    }
}
