/*
 * Click handler that passes every click on its view to the searchInput method of the
 * CarTypeChooseActivity it was built with.
 */
package com.lannorix.car.activity;

import android.view.View;

final class TypeSearchInputClickListener implements View.OnClickListener {
    final CarTypeChooseActivity activity;

    TypeSearchInputClickListener(CarTypeChooseActivity activityHolder) {
        this.activity = activityHolder;
    }

    @Override
    public final void onClick(View view) {
        this.activity.searchInput();
    }
}
