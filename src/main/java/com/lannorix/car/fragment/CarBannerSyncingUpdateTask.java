/*
 * Runnable wrapper that calls the static showSyncDone on its fragment, so that call can be posted
 * or scheduled.
 */
package com.lannorix.car.fragment;

final class CarBannerSyncingUpdateTask implements Runnable {

    final CarBannerSyncingFragment fragment;

    public final void run() {
        CarBannerSyncingFragment.showSyncDone(fragment);
    }

    CarBannerSyncingUpdateTask(CarBannerSyncingFragment carbannersyncingfragment) {
        super();
        fragment = carbannersyncingfragment;
    }
}
