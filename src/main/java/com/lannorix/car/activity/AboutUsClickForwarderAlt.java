/*
 * Forwards each click unchanged to the activity's onClick; it keeps no state beyond the activity
 * reference.
 */
package com.lannorix.car.activity;

import android.view.View;

final class AboutUsClickForwarderAlt implements View.OnClickListener {
    final AboutUsActivity_ outer;

    AboutUsClickForwarderAlt(AboutUsActivity_ activity) {
        this.outer = activity;
    }

    @Override
    public final void onClick(View view) {
        this.outer.onClick(view);
    }
}
