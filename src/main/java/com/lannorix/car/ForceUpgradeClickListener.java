/*
 * Upgrade-button listener for the force-upgrade dialog: each click launches RomUpgradeActivity
 * from the stored activity with the fixed arguments true, true, false, -1 and null.
 */
package com.lannorix.car;

import android.app.Activity;
import android.content.DialogInterface;

import com.lannorix.car.activity.RomUpgradeActivity;

final class ForceUpgradeClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ForceUpgradeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RomUpgradeActivity.launch(this.activity, true, true, false, -1, null);
    }
}
