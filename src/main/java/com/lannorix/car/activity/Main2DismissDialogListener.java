/*
 * Dismisses the main screen dialog it is attached to, whichever button is pressed, by passing the
 * dialog to DialogUtils.dismiss.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

import com.lannorix.car.util.DialogUtils;

final class Main2DismissDialogListener implements DialogInterface.OnClickListener {
    final Main2Activity activity;

    Main2DismissDialogListener(final Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        DialogUtils.dismiss(dialogInterface);
    }
}
