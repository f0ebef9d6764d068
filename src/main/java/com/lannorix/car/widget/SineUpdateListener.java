/*
 * Updates the spread distance of a DeviceSpaceSineView on each frame and recolours its wave paint
 * whenever the distance crosses ringRadius.
 */
package com.lannorix.car.widget;

import android.animation.ValueAnimator;

public final class SineUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final DeviceSpaceSineView view;

    public SineUpdateListener(DeviceSpaceSineView view) {
        this.view = view;
    }

    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float) valueanimator.getAnimatedValue()).floatValue();
        // The new value is compared with the previous spreadDistance before it is stored. Dropping
        // below the radius turns the paint orange, and rising above it turns the paint blue. For
        // example, radius 50, previous 52 and new 48 gives orange.
        if (f < view.ringRadius && view.spreadDistance >= view.ringRadius) {
            view.wavePaint.setColor(DeviceSpaceSineView.orangeColor);
        } else if (f > view.ringRadius && view.spreadDistance <= view.ringRadius) {
            view.wavePaint.setColor(DeviceSpaceSineView.blueColor);
        }
        view.spreadDistance = f;
    }
}
