/*
 * Shows which TTS mode radio button is chosen and forwards the choice to the activity. Each change
 * clears the check drawable from all three buttons and then sets it on the checked one only.
 */
package com.lannorix.car.activity;

import android.widget.RadioGroup;

import com.lannorix.car.R;

final class TtsModeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final TtsModeActivity activity;

	TtsModeCheckedChangeListener(TtsModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.smartModeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		activity.alwaysModeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		activity.neverModeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		switch (checkedId) {
		case R.id.rbModeSmart:
			activity.smartModeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cycle_mode_icon_choose, 0);
			// The group's tag is null until the end of the first call, so the first check event
			// only updates the drawable. Later checks call changeMode with "0" for smart, "1" for
			// always and "2" for never.
			if (activity.modeGroup.getTag() != null) {
				activity.changeMode("0");
			}
			break;
		case R.id.rbModeAlways:
			activity.alwaysModeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cycle_mode_icon_choose, 0);
			if (activity.modeGroup.getTag() != null) {
				activity.changeMode("1");
			}
			break;
		case R.id.rbModeNever:
			activity.neverModeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cycle_mode_icon_choose, 0);
			if (activity.modeGroup.getTag() != null) {
				activity.changeMode("2");
			}
			break;
		}
		// Setting the tag after the switch is what lets every later check reach changeMode.
		activity.modeGroup.setTag("radioCheckInitDone");
	}
}
