/*
 * Shows a toast, ignoring a null toast.
 */
package com.lannorix.car.util;

import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Toast toast) {
        if (toast != null) {
            toast.show();
        }
    }
}
