/*
 * Negative-button listener for the change-bind dialog: it stores the callback but takes no action
 * when clicked.
 */
package com.lannorix.car;

import android.content.DialogInterface;

final class ChangeBindCancelListener implements DialogInterface.OnClickListener {
    final ConfirmCallback callback;

    ChangeBindCancelListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
