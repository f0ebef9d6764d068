/*
 * Opens RomUpgradeActivity from the main screen with a fixed set of launch arguments when any
 * button of its dialog is pressed.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class RomUpgradeListener implements DialogInterface.OnClickListener {
    final Main2Activity activity;

    RomUpgradeListener(final Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        RomUpgradeActivity.launch(activity, true, false, false, -1, null);
    }
}
