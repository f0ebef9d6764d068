/*
 * Plain holder of public fields for a dialog's buttons, text views, texts, listeners, context and
 * content view. PositiveButtonListener and NegativeButtonListener read its button and listener
 * fields at click time.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class CommonDialogHolder {
    public Button positiveButton;
    public Button negativeButton;
    public TextView titleView;
    public TextView messageView;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public Context context;
    public View contentView;

    /**
     * 构造方法
     */
    public CommonDialogHolder(Context context) {
        this.context = context;
    }
}
