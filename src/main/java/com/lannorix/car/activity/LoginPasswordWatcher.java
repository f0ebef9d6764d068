/*
 * Keeps the login button and password label in step with the password field. The button is enabled
 * only from six characters up, and the label uses the normal color while the field has text and
 * the hint color when it is empty.
 */
package com.lannorix.car.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lannorix.car.R;

final class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;
	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String textEdit = s.toString();
		// With five characters login stays disabled; typing a sixth enables it, and deleting back
		// to five disables it again.
		int length = s.length();
		String str = String.valueOf(length);
		//密码大于或等于六位的话才能点击登录
		if (length >= 6) {
            activity.setLoginEnabled(true);
		}else{
            activity.setLoginEnabled(false);
		}
		
		// Color depends only on emptiness, separately from the six-character rule, so 1 to 5
		// characters give the normal color with login still disabled.
		if (length>0) {
            activity.passwordText.setTextColor(activity.getResources().getColor(R.color.login_register_normal_text_color));
		}else{
            activity.passwordText.setTextColor(activity.getResources().getColor(R.color.login_register_hint_text_color));
		}
	}

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }
}
