/*
 * Forwards each click on the view to CarTypeChooseActivity.clearButton; the clicked view is not
 * used.
 */
package com.lannorix.car.activity;

import android.view.View;

final class TypeClearClickListener implements View.OnClickListener {
    final CarTypeChooseActivity activity;

    TypeClearClickListener(CarTypeChooseActivity activityHolder) {
        this.activity = activityHolder;
    }

    @Override
    public final void onClick(View view) {
        this.activity.clearButton();
    }
}
