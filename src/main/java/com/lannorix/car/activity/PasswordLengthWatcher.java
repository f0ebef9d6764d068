/*
 * Watches the RegisterActivity password field and enables the next step once the text is at least
 * six characters long.
 */
package com.lannorix.car.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordLengthWatcher implements TextWatcher {
    final RegisterActivity activity;

    PasswordLengthWatcher(RegisterActivity activity) {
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
        // Length is taken from the whole text on every change, so deleting back to five
        // characters, for example, disables the button again.
        if (count >= 6) {
            this.activity.setNextEnabled(true);
        } else {
            this.activity.setNextEnabled(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
