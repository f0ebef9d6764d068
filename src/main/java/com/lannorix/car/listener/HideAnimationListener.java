/*
 * Runs when the popup's hide animation ends: it hides the popup at once and puts back the row and
 * background click handlers.
 */
package com.lannorix.car.listener;

import android.view.animation.Animation;

/** 收起动画结束后隐藏弹窗, 恢复点击监听 */
final class HideAnimationListener implements Animation.AnimationListener {
	final TrackListPopup popup;

	HideAnimationListener(TrackListPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The popup is only really hidden once the animation has played to its end.
		popup.hideWithoutAnimation();
		// A fresh TrackItemClickListener is attached on each hide, so row taps work again the next
		// time the popup is shown.
		popup.listView.setOnItemClickListener(new TrackItemClickListener(popup));
		popup.getRootView().setOnClickListener(popup);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
