/*
 * Positive-button listener for the change-bind dialog: a click calls the callback's onConfirm, and
 * a null callback makes the click a no-op.
 */
package com.lannorix.car;

import android.content.DialogInterface;

final class ChangeBindConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmCallback callback;

    ChangeBindConfirmListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
