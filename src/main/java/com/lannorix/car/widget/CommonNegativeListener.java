/*
 * Click handler for a negative button with a listener. It calls the builder's negativeListener
 * with the dialog and BUTTON_NEGATIVE, then disables the button and dismisses the dialog.
 */
package com.lannorix.car.widget;

import android.content.DialogInterface;
import android.view.View;

import com.lannorix.car.util.DialogUtils;

/**
 * 弹出框取消按钮监听事件
 * 
 */
final class CommonNegativeListener implements View.OnClickListener {
    final CommonDialogBuilder builder;
    final CommonDialog dialog;

    CommonNegativeListener(CommonDialogBuilder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Runs before dismissal, while the dialog is still showing.
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        builder.negativeButton.setClickable(false);
        DialogUtils.dismiss(dialog);
    }
}
