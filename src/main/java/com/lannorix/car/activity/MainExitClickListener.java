/*
 * Exits the app through Main2Activity.exitApp when any button of the dialog it handles is pressed.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class MainExitClickListener implements DialogInterface.OnClickListener {
    final Main2Activity activity;

    MainExitClickListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        Main2Activity.exitApp(activity);
    }
}
