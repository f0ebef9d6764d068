/*
 * Chains animations on a DeviceSpaceSineView. When the animation it listens to ends, it cancels
 * the view's expand animator and starts the shrink animator. Start, cancel and repeat do nothing.
 */
package com.lannorix.car.widget;

import android.animation.Animator;

public final class SineAnimatorListener implements Animator.AnimatorListener {

    final DeviceSpaceSineView view;

    public SineAnimatorListener(DeviceSpaceSineView view) {
        this.view = view;
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        DeviceSpaceSineView.cancelAnimator(view.expandAnimator);
        DeviceSpaceSineView.startAnimator(view.shrinkAnimator);
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
