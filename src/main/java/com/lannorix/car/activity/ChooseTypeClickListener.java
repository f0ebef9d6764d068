/*
 * Forwards each click on the view to CarTypeChooseActivity.chooseTypeLayout; the clicked view is
 * not used.
 */
package com.lannorix.car.activity;

import android.view.View;

final class ChooseTypeClickListener implements View.OnClickListener {
    final CarTypeChooseActivity activity;

    ChooseTypeClickListener(CarTypeChooseActivity activityHolder) {
        this.activity = activityHolder;
    }

    @Override
    public final void onClick(View view) {
        this.activity.chooseTypeLayout();
    }
}
