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
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        charSequence.toString();
        i3 = charSequence.length();
        String.valueOf(i3);
        if (i3 == 11) {
            this.activity.setIdentifyStyle(true);
        } else {
            this.activity.setIdentifyStyle(false);
        }
        if (i3 > 0) {
            this.activity.mobileText.setTextColor(this.activity.getResources().getColor(R.color.login_register_normal_text_color));
        } else {
            this.activity.mobileText.setTextColor(this.activity.getResources().getColor(R.color.login_register_hint_text_color));
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
