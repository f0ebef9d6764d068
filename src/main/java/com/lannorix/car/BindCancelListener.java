/*
 * Negative-button listener for the bind dialog: it keeps the callback it is given but does nothing
 * when clicked.
 */
package com.lannorix.car;

import android.content.DialogInterface;

final class BindCancelListener implements DialogInterface.OnClickListener {
    final ConfirmCallback callback;

    BindCancelListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
};
