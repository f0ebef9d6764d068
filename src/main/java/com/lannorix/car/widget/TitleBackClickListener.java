/*
 * Click handler that finishes the given activity, closing that screen whenever the view it is set
 * on is clicked.
 */
package com.lannorix.car.widget;

import android.app.Activity;
import android.view.View;

final class TitleBackClickListener implements View.OnClickListener {
    private final Activity activity;

    TitleBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
