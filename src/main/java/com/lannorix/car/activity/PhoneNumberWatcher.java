/*
 * Updates RegisterActivity as the phone field changes: the identify button style turns on only at
 * exactly 11 characters, and the label colour switches from hint to normal once any text is
 * present.
 */
package com.lannorix.car.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lannorix.car.R;

final class PhoneNumberWatcher implements TextWatcher {
    final RegisterActivity activity;

    PhoneNumberWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        charSequence.toString();
        count = charSequence.length();
        String.valueOf(count);
        // Exactly 11: both 10 and 12 characters switch the style off.
        if (count == 11) {
            this.activity.setIdentifyStyle(true);
        } else {
            this.activity.setIdentifyStyle(false);
        }
        // An empty field puts the label back to the hint colour.
        if (count > 0) {
            this.activity.mobileText.setTextColor(this.activity.getResources().getColor(R.color.login_register_normal_text_color));
        } else {
            this.activity.mobileText.setTextColor(this.activity.getResources().getColor(R.color.login_register_hint_text_color));
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
