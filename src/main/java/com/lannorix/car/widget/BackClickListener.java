/*
 * Closes the given activity when the back view is clicked.
 */
package com.lannorix.car.widget;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final CustomTitleBar titleBar;
    final Activity activity;

    BackClickListener(CustomTitleBar titleBar, Activity activity) {
        this.titleBar = titleBar;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
