/*
 * Hides the keyboard when the user presses Done on a RegisterActivity field and consumes that
 * action; any other action returns false so default handling runs.
 */
package com.lannorix.car.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class RegisterEditorListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    RegisterEditorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            this.activity.hideKeyboard();
            return true;
        }
        return false;
    }
}
