/*
 * Passes every click it receives straight to the activity's own onClick, so one handler method
 * serves all views this listener is set on.
 */
package com.lannorix.car.activity;

import android.view.View;

final class AboutUsClickForwarder implements View.OnClickListener {
    final AboutUsActivity_ outer;

    AboutUsClickForwarder(AboutUsActivity_ activity) {
        this.outer = activity;
    }

    @Override
    public final void onClick(View view) {
        this.outer.onClick(view);
    }
}
