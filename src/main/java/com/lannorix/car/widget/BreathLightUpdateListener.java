/*
 * Animator callback that passes each animated float to the sine view's setBreathLightAlpha, which
 * drives the breathing light's alpha frame by frame.
 */
package com.lannorix.car.widget;

import android.animation.ValueAnimator;

final class BreathLightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DeviceSpaceSineView breathView;

    BreathLightUpdateListener(DeviceSpaceSineView breathView) {
        this.breathView = breathView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        breathView.setBreathLightAlpha(alpha);
    }
}
