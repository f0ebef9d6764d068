/*
 * Hides the soft keyboard for the window that holds a given view, doing nothing for a null view or
 * when the input method service is unavailable.
 */
package com.lannorix.car.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token picks the window whose keyboard is hidden; flags 0 means no
            // extra conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
