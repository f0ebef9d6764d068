/*
 * Hands a typed keyword from the car-type screen to the search screen. On the search action or
 * Enter, it hides the keyboard, opens CarSearchActivity_ with the text as the search_word extra
 * for a result under request code 192, and consumes the event; any other action returns false.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class CarTypeChooseEditorActionListener implements TextView.OnEditorActionListener {
    CarTypeChooseActivity activity;
    CarTypeChooseEditorActionListener(CarTypeChooseActivity activityHolder) { this.activity = activityHolder; }

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            this.activity.hideSoftInput();
            Intent intent = new Intent(this.activity, CarSearchActivity_.class);
            intent.putExtra("search_word", this.activity.searchInput.getText().toString());
            this.activity.startActivityForResult(intent, 192);
            this.activity.hideSoftInput();
            return true;
        }
        return false;
    }
}
