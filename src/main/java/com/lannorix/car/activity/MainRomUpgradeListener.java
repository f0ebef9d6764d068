/*
 * Opens RomUpgradeActivity from MainActivity with a fixed set of launch arguments when any button
 * of its dialog is pressed.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class MainRomUpgradeListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainRomUpgradeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        RomUpgradeActivity.launch(activity, true, false, false, -1, null);
    }
}
