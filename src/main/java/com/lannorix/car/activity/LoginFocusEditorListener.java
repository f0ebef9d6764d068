/*
 * Moves focus from the phone field to the password field when the keyboard's Next action is
 * pressed.
 */
package com.lannorix.car.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 手机号码输入框的监听
 *
 *
 */
final class LoginFocusEditorListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.passwordEdit.requestFocus();
			handled = true;
		}
		// Returning true consumes Next, so default focus handling is skipped; other actions return
		// false and keep default handling.
		return handled;
	}

    LoginFocusEditorListener(LoginActivity activity) {
        this.activity = activity;
    }
}
