/*
 * Shows a toast for import prompts, ignoring a null toast.
 */
package com.lannorix.car.util;

import android.widget.Toast;

/**
 * 导入时的提示
 */
public final class MediaScanUtil {

    public static void showToast(Toast toast) {
        if (toast != null) {
            toast.show();
        }
    }
}
