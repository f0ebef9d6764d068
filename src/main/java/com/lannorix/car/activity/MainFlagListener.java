/*
 * Sets MainActivity's updateChecked flag once an update check reports true. A false result leaves
 * the flag as it is, and nothing here ever clears it.
 */
package com.lannorix.car.activity;

import com.lannorix.car.util.UpdateCheckListener;

final class MainFlagListener implements UpdateCheckListener {
    final MainActivity activity;

    MainFlagListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateChecked(final boolean update) {
        if(update) {
            if(!activity.updateChecked) {
                activity.updateChecked = true;
            }
        }
    }
}
