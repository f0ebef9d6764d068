/*
 * Starts a fresh car search when the keyboard's search action or an Enter key event arrives, and
 * returns true to consume it; other actions return false.
 */
package com.lannorix.car.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class CarSearchEditorActionListener implements TextView.OnEditorActionListener {
    CarSearchActivity activity;
    CarSearchEditorActionListener(CarSearchActivity activityHolder) { this.activity = activityHolder; }

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            this.activity.hideSoftInput();
            String keyword = this.activity.searchInput.getText().toString();
            // Clearing is required because the search callback appends each page to results, so
            // old rows would otherwise stay above the new page 1.
            this.activity.results.clear();
            this.activity.search(keyword, 1);
            return true;
        }
        return false;
    }
}
