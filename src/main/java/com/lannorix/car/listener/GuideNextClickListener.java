/*
 * Each tap advances the guide: steps 2 and 3 are shown in turn, and the tap that would reach step
 * 4 dismisses the popup.
 */
package com.lannorix.car.listener;

import android.view.View;

final class GuideNextClickListener implements View.OnClickListener {
	final GuidePopup guide;

	GuideNextClickListener(GuidePopup guide) {
		this.guide = guide;
	}

	@Override
	public void onClick(View v) {
		guide.step++;
		if (guide.step <= 3) {
			guide.showStep();
		} else {
			guide.dismiss();
		}
	}
}
