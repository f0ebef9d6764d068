/*
 * A dialog click listener that finishes the upgrade activity whichever button was pressed, because
 * the button index is ignored.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final RomUpgradeActivity activity;

    FinishOnClickListener(RomUpgradeActivity romUpgradeActivity) {
        this.activity = romUpgradeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
