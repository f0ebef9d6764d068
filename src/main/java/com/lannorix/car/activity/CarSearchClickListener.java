/*
 * Forwards each click on the view to the activity's searchButton method; the clicked view argument
 * is ignored.
 */
package com.lannorix.car.activity;

import android.view.View;

final class CarSearchClickListener implements View.OnClickListener {
    final CarSearchActivity activity;

    CarSearchClickListener(CarSearchActivity activityHolder) {
        this.activity = activityHolder;
    }

    @Override
    public final void onClick(View view) {
        this.activity.searchButton();
    }
}
