/*
 * Handles the swap from the search view to the found-hardware view. The hardware layout becomes
 * visible as the fade-in starts. When the fade-in ends, the search layout is removed and the
 * activity's timer is cancelled.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.view.animation.Animation;

final class BindingAnimationListener implements Animation.AnimationListener {
    final BindingHandlerCallback outer;

    BindingAnimationListener(BindingHandlerCallback callback) {
        this.outer = callback;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.outer.outer.hardwareLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.outer.outer.searchLayout.setVisibility(View.GONE);
        this.outer.outer.timer.cancel();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
