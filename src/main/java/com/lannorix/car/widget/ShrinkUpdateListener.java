/*
 * On each animation frame, copies the animator's current float into the amplitude of both waves of
 * the DeviceSpaceSineView, so the two waves always share one amplitude. The animator must produce
 * Float values, or the cast fails.
 */
package com.lannorix.car.widget;

import android.animation.ValueAnimator;

final class ShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final DeviceSpaceSineView view;

    ShrinkUpdateListener(DeviceSpaceSineView spaceSineView) {
        view = spaceSineView;
    }

    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float) valueanimator.getAnimatedValue()).floatValue();
        view.waveForward.amplitude = f;
        view.waveBackward.amplitude = f;
    }
}
