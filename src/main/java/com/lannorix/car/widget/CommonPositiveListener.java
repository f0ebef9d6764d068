/*
 * Click handler for a positive button with a listener. It calls the builder's positiveListener
 * with the dialog and BUTTON_POSITIVE, then disables the button and dismisses the dialog.
 */
package com.lannorix.car.widget;

import android.content.DialogInterface;
import android.view.View;

import com.lannorix.car.util.DialogUtils;

/**
 * 弹出框确定按钮监听事件
 * 
 */
final class CommonPositiveListener implements View.OnClickListener {

    final CommonDialogBuilder builder;
    final CommonDialog dialog;

    CommonPositiveListener(CommonDialogBuilder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // Runs before dismissal, while the dialog is still showing.
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        builder.positiveButton.setClickable(false);
        DialogUtils.dismiss(dialog);
    }
}
