/*
 * Forwards every click on the views it is attached to straight to the activity's own onClick
 * handler, adding no logic of its own.
 */
package com.lannorix.car.activity;

import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {
    final AboutUsActivity_ activity;

    AboutUsClickListener(AboutUsActivity_ rawActivity) {
        activity = rawActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onClick(view);
    }
}
