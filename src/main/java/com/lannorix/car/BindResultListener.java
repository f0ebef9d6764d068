/*
 * Button listener for the bind result dialog: each click dismisses the dialog through DialogUtils,
 * and only when the stored result is true does it call onBindSuccess on the context.
 */
package com.lannorix.car;

import android.content.Context;
import android.content.DialogInterface;

import com.lannorix.car.activity.MainActivity;
import com.lannorix.car.util.DialogUtils;

// 点击事件
final class BindResultListener implements DialogInterface.OnClickListener {
    final Boolean confirmed;
    final Context context;

    BindResultListener(Boolean confirmed, Context context) {
        this.confirmed = confirmed;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.dismiss(dialog);
        if (this.confirmed) {
            // The context must be a MainActivity when confirmed is true, or this cast throws
            // ClassCastException.
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.onBindSuccess();
        }
    }
}
