package com.lannorix.car.activity;

import android.view.animation.Animation;

final class BindingAnimationListener implements Animation.AnimationListener {
    final BindingHandlerCallback outer;

    BindingAnimationListener(BindingHandlerCallback callback) {
        this.outer = callback;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.outer.outer.hardwareLayout.setVisibility(0);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.outer.outer.searchLayout.setVisibility(8);
        this.outer.outer.timer.cancel();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
