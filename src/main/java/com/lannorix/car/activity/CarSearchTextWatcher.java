/*
 * Shows the search box's clear button while the text is non-empty and hides it with GONE, so it
 * takes no space, when the text is empty; only onTextChanged acts.
 */
package com.lannorix.car.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CarSearchTextWatcher implements TextWatcher {
    CarSearchActivity activity;
    CarSearchTextWatcher(CarSearchActivity activityHolder) { this.activity = activityHolder; }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearButton.setVisibility(View.GONE);
        }
    }

    @Override public void afterTextChanged(Editable s) {
    }
}
