/*
 * Negative button handler that works from a holder. It calls the holder's negativeListener with
 * BUTTON_NEGATIVE, then disables the holder's negative button and dismisses. Both fields are read
 * at click time and must be non-null.
 */
package com.lannorix.car.widget;

import android.content.DialogInterface;
import android.view.View;

import com.lannorix.car.util.DialogUtils;

/**
 * 弹出框取消按钮监听事件
 * 
 */
public final class NegativeButtonListener implements View.OnClickListener {
    final CommonDialogHolder holder;
    final CommonDialog dialog;

    public NegativeButtonListener(CommonDialogHolder holder, CommonDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        holder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        holder.negativeButton.setClickable(false);
        DialogUtils.dismiss(dialog);
    }
}
