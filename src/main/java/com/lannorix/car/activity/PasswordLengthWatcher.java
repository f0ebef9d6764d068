package com.lannorix.car.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordLengthWatcher implements TextWatcher {
    final RegisterActivity activity;

    PasswordLengthWatcher(RegisterActivity activity) {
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
        if (i3 >= 6) {
            this.activity.setNextEnabled(true);
        } else {
            this.activity.setNextEnabled(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
