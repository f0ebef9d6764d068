/*
 * Stateless button listener that only dismisses its dialog through DialogUtils, for dialogs that
 * just need acknowledging.
 */
package com.lannorix.car;

import android.content.DialogInterface;

import com.lannorix.car.util.DialogUtils;

// 点击事件
final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.dismiss(dialog);
    }
}
