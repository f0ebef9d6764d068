/*
 * Closes the auto sync activity when the attached view is clicked.
 */
package com.lannorix.car.activity;

import android.view.View;

final class AutoSyncCloseListener implements View.OnClickListener {
    final AutoSyncActivity activity;

    AutoSyncCloseListener(AutoSyncActivity rawActivity) {
        activity = rawActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
