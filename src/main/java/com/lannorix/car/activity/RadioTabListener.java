/*
 * Maps the checked bottom radio button to a tab index for MainActivity.switchTab, logging an
 * analytics event for the two non-default tabs.
 */
package com.lannorix.car.activity;

import android.widget.RadioGroup;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.R;

final class RadioTabListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    RadioTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        // Any id not matched below keeps index 0 and logs no event. For example, checking rbMore
        // gives index 2 and a more event.
        int tabIndex = 0;
        switch (checkedId) {
            case R.id.rbExplore:
                tabIndex = 1;
                EventReporter.onEvent(activity, activity.TAG, "discover", null);
                break;

            case R.id.rbMore:
                tabIndex = 2;
                EventReporter.onEvent(activity, activity.TAG, "more", null);
                break;

            default:
                break;
        }

        activity.switchTab(tabIndex);
    }
}
