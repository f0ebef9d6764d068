/*
 * Calls refreshCounts on the banner fragment whenever the observed content changes, including
 * changes this app notifies itself, with callbacks delivered through a Handler on the constructing
 * thread.
 */
package com.lannorix.car.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class CarBannerContentObserver extends ContentObserver {

    final CarBannerFragment fragment;

    public final boolean deliverSelfNotifications() {
        return true;
    }

    public final void onChange(boolean flag) {
        fragment.refreshCounts();
    }

    public CarBannerContentObserver(CarBannerFragment carBannerFragment) {
        super(new Handler());
        fragment = carBannerFragment;
    }
}
