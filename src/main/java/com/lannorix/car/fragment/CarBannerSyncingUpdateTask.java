package com.lannorix.car.fragment;

final class CarBannerSyncingUpdateTask implements Runnable {

    final CarBannerSyncingFragment fragment;

    public final void run() {
        fragment.refreshSyncStatus();
    }

    CarBannerSyncingUpdateTask(CarBannerSyncingFragment carbannersyncingfragment) {
        super();
        fragment = carbannersyncingfragment;
    }
}
