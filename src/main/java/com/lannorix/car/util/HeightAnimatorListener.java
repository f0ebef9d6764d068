/*
 * Per-frame listener that turns the animator's 0..100 int into a fraction and sets the view's
 * layout height between fromHeight and toHeight, then requests layout.
 */
package com.lannorix.car.util;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;
    final int fromHeight;
    final int toHeight;

    HeightAnimatorListener(View view, int fromHeight, int toHeight) {
        this.view = view;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    @Override public final void onAnimationUpdate(ValueAnimator animation) {
        // Expects an int-valued animator over 0..100, as animateHeight sets up; value 50 with
        // heights 0 and 200 gives height 100.
        float fractionAnim = (float) ((int)animation.getAnimatedValue()) / 100f;
        IntEvaluator intEvaluator = new IntEvaluator();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = intEvaluator.evaluate(fractionAnim, fromHeight, toHeight);
        view.requestLayout();
    }
}
