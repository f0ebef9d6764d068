/*
 * Three-page player guide shown as a full-screen overlay; the package-visible step, shared with
 * GuideNextClickListener, picks which of the three layouts is visible. Each tap on the content
 * raises step and calls showStep, until the tap after the third page dismisses the guide.
 */
package com.lannorix.car.listener;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.lannorix.car.R;
import com.lannorix.car.activity.BaseActivity;

public final class GuidePopup extends BasePopupWindow {
	private View guideOne;

	private View guideTwo;

	private View guideThree;

	int step = 1;

	/**
	 * Does nothing for a null activity or one that is finishing.
	 */
	public static void show(BaseActivity activity) {
		if ((activity != null) && (!activity.isFinishing())) {
			new GuidePopup(activity).showAtLocation(activity.getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	private GuidePopup(BaseActivity activity) {
		super(activity);
		View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_guide_player, null);
		contentView.setBackgroundResource(R.drawable.popup_guide_mask);
		contentView.setOnClickListener(new GuideNextClickListener(this));
		guideOne = contentView.findViewById(R.id.layoutGuide1);
		guideTwo = contentView.findViewById(R.id.layoutGuide2);
		guideThree = contentView.findViewById(R.id.layoutGuide3);
		// Runs after the three layouts are found, so step 1 is already visible when the content is
		// set.
		showStep();
		setContentView(contentView);
	}

	/**
	 * Hides all three first so at most one page is visible; a step outside 1 to 3 leaves all of
	 * them hidden.
	 */
	final void showStep() {
		guideOne.setVisibility(View.GONE);
		guideTwo.setVisibility(View.GONE);
		guideThree.setVisibility(View.GONE);
		switch (step) {
		case 1:
			guideOne.setVisibility(View.VISIBLE);
			break;
		case 2:
			guideTwo.setVisibility(View.VISIBLE);
			break;
		case 3:
			guideThree.setVisibility(View.VISIBLE);
			break;
		}
	}
}
