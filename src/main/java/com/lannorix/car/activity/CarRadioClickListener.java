/*
 * Opens CarRadioActivity from the main screen with an explicit intent when the view this listener
 * is set on is clicked.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.view.View;

final class CarRadioClickListener implements View.OnClickListener {
    final Main2Activity activity;

    CarRadioClickListener(final Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.startActivity(new Intent(activity, CarRadioActivity.class));
    }
}
