/*
 * Forwards each click it receives to the fragment's onControlClick, passing the clicked view so
 * one handler can serve several controls.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class CarBannerClickListener implements android.view.View.OnClickListener {

    final CarBannerFragment_ fragment;

    CarBannerClickListener(CarBannerFragment_ carbannerfragment_) {
        super();
        fragment = carbannerfragment_;
    }

    @Override
    public final void onClick(View view) {
        fragment.onControlClick(view);
    }
}
