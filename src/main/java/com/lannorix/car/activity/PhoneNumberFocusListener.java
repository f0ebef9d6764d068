/*
 * When the phone field gains focus, copies its text into RegisterActivity.mobile and runs
 * validateMobile on it.
 */
package com.lannorix.car.activity;

import android.view.View;

final class PhoneNumberFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    PhoneNumberFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Losing focus does nothing; only gaining it reads and validates the field.
            this.activity.mobile = this.activity.mobileEdit.getText().toString();
            this.activity.validateMobile(this.activity.mobile);
        }
    }
}
