/*
 * Forwards each click on the view to CarTypeChooseActivity.searchButton; the clicked view is not
 * used.
 */
package com.lannorix.car.activity;

import android.view.View;

final class TypeSearchClickListener implements View.OnClickListener {
    final CarTypeChooseActivity activity;

    TypeSearchClickListener(CarTypeChooseActivity activityHolder) {
        this.activity = activityHolder;
    }

    @Override
    public final void onClick(View view) {
        this.activity.searchButton();
    }
}
