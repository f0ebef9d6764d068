/*
 * Hides the soft keyboard when the password field's Done action is pressed, without submitting the
 * login.
 */
package com.lannorix.car.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 密码输入框的监听
 */
final class LoginSubmitEditorListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.hideKeyboard();
			handled = true;
		}
		// True consumes Done; other action ids fall through to default handling.
		return handled;
	}

	LoginSubmitEditorListener(LoginActivity activity) {
		this.activity = activity;
	}
}
