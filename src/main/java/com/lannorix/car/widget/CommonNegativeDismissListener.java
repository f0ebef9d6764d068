/*
 * Click handler for a negative button that has no listener. It disables the builder's negative
 * button to stop further clicks, then dismisses the dialog.
 */
package com.lannorix.car.widget;

import android.view.View;

import com.lannorix.car.util.DialogUtils;

final class CommonNegativeDismissListener implements View.OnClickListener {
    final CommonDialogBuilder builder;
    final CommonDialog dialog;

    CommonNegativeDismissListener(CommonDialogBuilder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        builder.negativeButton.setClickable(false);
        DialogUtils.dismiss(dialog);
    }
}
