/*
 * Dialog button handler on MainActivity that records a closeApp analytics event and then exits the
 * app.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

import com.lannorix.analytics.EventReporter;

final class ExitAppListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        // The event is logged first, while the activity is still running.
        EventReporter.onEvent(activity, activity.TAG, "closeApp", null);
        MainActivity.exitApp(activity);
    }
}
