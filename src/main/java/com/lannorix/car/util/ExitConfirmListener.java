/*
 * Negative-button handler for the update dialog. It dismisses the dialog and, when finishOnConfirm
 * is set for a forced update, finishes the activity returned by MainActivity.getInstance.
 */
package com.lannorix.car.util;

import android.content.DialogInterface;

import com.lannorix.car.activity.MainActivity;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final UpdateChecker checker;
    final boolean finishOnConfirm;

    ExitConfirmListener(UpdateChecker checker, boolean finishOnConfirm) {
        this.checker = checker;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.dismissDialog(dialog);
        if (finishOnConfirm) {
            MainActivity.getInstance().finish();
        }
    }
}
