/*
 * Timer callback that, while the fragment has a pager adapter, posts a page-advance runnable to
 * the banner pager, so the page change runs on the view's thread rather than the timer thread.
 */
package com.lannorix.car.fragment;

import java.util.TimerTask;

final class CarRadioBannerTimerTask extends TimerTask {

    final CarRadioFragment fragment;

    public final void run() {
        Object lock = fragment.pagerAdapter;
        if (lock == null) {
            return;
        }
        synchronized (lock) {
            fragment.bannerPager.post(new CarRadioBannerPageAdvanceTask(this));
        }
    }

    CarRadioBannerTimerTask(CarRadioFragment carRadioFragment) {
        super();
        fragment = carRadioFragment;
    }
}
