/*
 * Recolors the phone number label as the phone field is edited. It uses the normal text color once
 * the field has any characters and the hint color when the field is emptied.
 */
package com.lannorix.car.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lannorix.car.R;

final class LoginMobileWatcher implements TextWatcher {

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
		String textMobile = s.toString();
		//手机号码的长度
		int length = s.length();
		String str = String.valueOf(length);
		// Only the length matters, so a single character already switches the label to the normal
		// color.
		if (length>0) {
            activity.mobileText.setTextColor(activity.getResources().getColor(R.color.login_register_normal_text_color));
		}else{
            activity.mobileText.setTextColor(activity.getResources().getColor(R.color.login_register_hint_text_color));
		}
	}
	LoginMobileWatcher(LoginActivity activity) {

        this.activity = activity;
	}

	final LoginActivity activity;
}
