/*
 * Click listener that passes the clicked view to the settings fragment's onSettingClick, which
 * does all the handling.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class SettingClickListener8 implements View.OnClickListener {
   final SettingFragment_ fragment; SettingClickListener8(SettingFragment_ fragment) { this.fragment = fragment; }
    @Override
    public final void onClick(android.view.View view) {
        fragment.onSettingClick(view);
    }
}
