/*
 * Dialog button handler for the login screen whose click method takes no action for any button.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class LoginDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

    }
}
