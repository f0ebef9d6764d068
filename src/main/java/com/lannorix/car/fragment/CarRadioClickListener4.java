/*
 * Sends each click to the radio fragment's onMenuClick together with the view that was clicked,
 * adding no handling of its own.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class CarRadioClickListener4 implements android.view.View.OnClickListener {

    final CarRadioFragment_ fragment;

    CarRadioClickListener4(CarRadioFragment_ carradiofragment_) {
        super();
        fragment = carradiofragment_;
    }

    @Override
    public final void onClick(View view) {
        fragment.onMenuClick(view);
    }
}
