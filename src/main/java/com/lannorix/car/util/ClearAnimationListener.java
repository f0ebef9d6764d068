/*
 * Animator listener that calls clearAnimation on its view when an animation ends.
 * DisplayUtils.animateHeight attaches it to its height animator. The start, cancel and repeat
 * callbacks do nothing.
 */
package com.lannorix.car.util;

import android.animation.Animator;
import android.view.View;

final class ClearAnimationListener implements Animator.AnimatorListener {
    final View view;

    ClearAnimationListener(View view) {
        this.view = view;
    }

    @Override public final void onAnimationStart(Animator animation) {
    }

    @Override public final void onAnimationEnd(Animator animation) {
        view.clearAnimation();
    }

    @Override public final void onAnimationCancel(Animator animation) {
    }

    @Override public final void onAnimationRepeat(Animator animation) {
    }
}
