/*
 * On the keyboard's Done action, hides the keyboard, clears focus from the nickname field and
 * consumes the event. Any other action returns false, so default handling applies.
 */
package com.lannorix.car.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class UserInfoEditorActionListener implements TextView.OnEditorActionListener {
	final UserInfoActivity activity;

	UserInfoEditorActionListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.hideKeyboard();
			activity.nickEdit.clearFocus();
			return true;
		}
		return false;
	}
}
