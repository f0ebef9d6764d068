/*
 * A Dialog built with the CommonDialogStyle theme from the app's resources.
 */
package com.lannorix.car.widget;

import android.app.Dialog;
import android.content.Context;

import com.lannorix.car.R;

/**
 * 通用的自定义弹出框
 * 
 */
public final class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
    }
}
