/*
 * Click listener that passes the clicked view to the static SquareFragment_.onSearchClick handler.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class SquareFragmentClickListener implements View.OnClickListener {
   final SquareFragment_ fragment; SquareFragmentClickListener(SquareFragment_ fragment) { this.fragment = fragment; }
    @Override
    public final void onClick(android.view.View view) {
        SquareFragment_.onSearchClick(view);
    }
}
