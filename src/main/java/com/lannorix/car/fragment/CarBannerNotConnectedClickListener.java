/*
 * Forwards any click on the view it is attached to to the fragment's onBannerClick, ignoring which
 * view was clicked.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class CarBannerNotConnectedClickListener implements android.view.View.OnClickListener {

    final CarBannerNotConnectedFragment_ fragment;

    CarBannerNotConnectedClickListener(CarBannerNotConnectedFragment_ carbannernotconnectedfragment_) {
        super();
        fragment = carbannernotconnectedfragment_;
    }

    @Override
    public final void onClick(View view) {
        fragment.onBannerClick();
    }
}
