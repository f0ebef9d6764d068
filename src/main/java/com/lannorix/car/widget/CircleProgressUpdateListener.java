/*
 * Animator callback that feeds each animated Integer into the circle progress view's setProgress,
 * so an int-valued animator drives the displayed progress.
 */
package com.lannorix.car.widget;

import android.animation.ValueAnimator;

final class CircleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleProgressViewNew circleProgress;

    CircleProgressUpdateListener(CircleProgressViewNew circleProgress) {
        this.circleProgress = circleProgress;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // 这里获取到的是动画更新过程中的当前时间点的进度值
        Integer progress = (Integer) animation.getAnimatedValue();
        circleProgress.setProgress(progress);
    }
}
