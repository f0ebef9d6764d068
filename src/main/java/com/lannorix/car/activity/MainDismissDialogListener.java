/*
 * Dismisses the MainActivity dialog it is attached to, whichever button is pressed, by passing the
 * dialog to DialogUtils.dismiss.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

import com.lannorix.car.util.DialogUtils;

final class MainDismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        DialogUtils.dismiss(dialogInterface);
    }
}
