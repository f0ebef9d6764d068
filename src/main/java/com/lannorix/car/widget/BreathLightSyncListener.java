/*
 * Animator callback that copies each animated float into the amplitude of both waves of a
 * DeviceSpaceSineView, so the forward and backward waves change in step.
 */
package com.lannorix.car.widget;

import android.animation.ValueAnimator;

final class BreathLightSyncListener implements ValueAnimator.AnimatorUpdateListener {
	final DeviceSpaceSineView sineView;

	BreathLightSyncListener(DeviceSpaceSineView sineView) {
		this.sineView = sineView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// 这里获取到的是动画更新过程中的当前时间点的进度值
		float value = (Float) animation.getAnimatedValue();
		sineView.waveForward.amplitude = value;
		sineView.waveBackward.amplitude = value;
	}
}
