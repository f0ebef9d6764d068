/*
 * Watches the nickname field. After each change it trims the field's text and moves the selection
 * to the end only if the trimmed sequence is Spannable. The other two callbacks change nothing.
 */
package com.lannorix.car.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

final class UserInfoTextWatcher implements TextWatcher {
	final UserInfoActivity activity;

	UserInfoTextWatcher(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		Editable etbl = activity.nickEdit.getText();
		CharSequence seq = etbl.toString().trim();
		if (seq instanceof Spannable) {
			Spannable marker = (Spannable) seq;
			Selection.setSelection(marker, seq.length());
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.nickEdit.getText().toString();
	}
}
