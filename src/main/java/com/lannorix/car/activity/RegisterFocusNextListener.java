/*
 * Moves focus from a RegisterActivity field to the password field on the Next action and consumes
 * it; any other action returns false so default handling runs.
 */
package com.lannorix.car.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class RegisterFocusNextListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    RegisterFocusNextListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_NEXT) {
            this.activity.passwordEdit.requestFocus();
            return true;
        }
        return false;
    }
}
