/*
 * Sets Main2Activity's syncEnabled flag once an update check reports true. A false result leaves
 * the flag as it is, and nothing here ever clears it.
 */
package com.lannorix.car.activity;

import com.lannorix.car.util.UpdateCheckListener;

final class ShowFlagListener implements UpdateCheckListener {
    final Main2Activity activity;

    ShowFlagListener(final Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateChecked(final boolean update) {
        if(update) {
            if(!activity.syncEnabled) {
                activity.syncEnabled = true;
            }
        }
    }
}
