/*
 * Forwards each click on the view to CarSearchActivity.clearButton; the clicked view is not used.
 */
package com.lannorix.car.activity;

import android.view.View;

final class CarSearchClearClickListener implements View.OnClickListener {
    final CarSearchActivity activity;

    CarSearchClearClickListener(CarSearchActivity activityHolder) {
        this.activity = activityHolder;
    }

    @Override
    public final void onClick(View view) {
        this.activity.clearButton();
    }
}
