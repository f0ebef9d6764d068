/*
 * Runnable that asks the target fragment to update its status. It does nothing unless a target is
 * set and that target is a CarRadioFragment, which CarRadioPagerAdapter.addFragment assigns.
 */
package com.lannorix.car.fragment;

/**
 * 通知父界面更新状态
 */
final class CarBannerSyncingParentRefreshTask implements Runnable {

    final CarBannerSyncingFragment fragment;

    public final void run() {
        if (fragment.getTargetFragment() != null
                && (fragment.getTargetFragment() instanceof CarRadioFragment)) {
            ((CarRadioFragment) fragment.getTargetFragment()).updateStatus();
        }
    }

    CarBannerSyncingParentRefreshTask(CarBannerSyncingFragment carbannersyncingfragment) {
        super();
        fragment = carbannersyncingfragment;
    }
}
