/*
 * Positive button handler that works from a holder. It calls the holder's positiveListener with
 * BUTTON_POSITIVE, then disables the holder's positive button and dismisses. Both fields are read
 * at click time and must be non-null.
 */
package com.lannorix.car.widget;

import android.content.DialogInterface;
import android.view.View;

import com.lannorix.car.util.DialogUtils;

/**
 * 弹出框确定按钮监听事件
 * 
 */
public final class PositiveButtonListener implements View.OnClickListener {
    final CommonDialogHolder holder;
    final CommonDialog dialog;

    public PositiveButtonListener(CommonDialogHolder holder, CommonDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        holder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        holder.positiveButton.setClickable(false);
        DialogUtils.dismiss(dialog);
    }
}
