/*
 * Positive-button listener for the bind dialog: a click calls the callback's onConfirm, and a null
 * callback turns the click into a no-op.
 */
package com.lannorix.car;

import android.content.DialogInterface;

final class BindConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmCallback callback;

    BindConfirmListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
