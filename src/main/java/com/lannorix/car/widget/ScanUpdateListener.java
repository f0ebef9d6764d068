/*
 * Moves the scan band of a ScanImageView on each animation frame by storing the animated value as
 * the band's top ratio and redrawing.
 */
package com.lannorix.car.widget;

import android.animation.ValueAnimator;

/** 扫描光带上下移动：动画值是光带顶部所在高度的比例 */
final class ScanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScanImageView view;

    ScanUpdateListener(ScanImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        view.topRatio = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
