/*
 * Reacts to a selection in the cycle-mode radio group by clearing the check mark on all three mode
 * buttons, then marking the chosen one and saving its code: "0" sort, "1" loop, "2" random. The
 * group's tag separates the first callback from later ones.
 */
package com.lannorix.car.activity;

import android.widget.RadioGroup;

import com.lannorix.car.R;

final class CycleModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CycleModeActivity activity;

    CycleModeCheckedListener(CycleModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Clearing all three first leaves only one mark on screen, whatever was marked before.
        activity.sortModeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        activity.loopModeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        activity.randomModeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        switch (checkedId) {
            case R.id.rbModeSort:
                activity.sortModeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cycle_mode_icon_choose, 0);
                // The tag stays null until the first callback finishes, so the first checked
                // change only draws the mark; every later change is also saved.
                if (activity.modeGroup.getTag() != null) {
                    CycleModeActivity.saveMode(activity, "0");
                }
                break;
            case R.id.rbModeLoop:
                activity.loopModeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cycle_mode_icon_choose, 0);
                if (activity.modeGroup.getTag() != null) {
                    CycleModeActivity.saveMode(activity, "1");
                }
                break;
            case R.id.rbModeRadom:
                activity.randomModeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cycle_mode_icon_choose, 0);
                if (activity.modeGroup.getTag() != null) {
                    CycleModeActivity.saveMode(activity, "2");
                }
                break;
        }
        // Set after the switch, so the save checks above see null only during the first call. An
        // unknown checkedId leaves no mark but still sets the tag.
        activity.modeGroup.setTag("radioCheckInitDone");
    }
}
