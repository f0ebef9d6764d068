/*
 * Closes the more-recommendations screen by finishing its activity when the view this listener is
 * set on is clicked.
 */
package com.lannorix.car.activity;

import android.view.View;

final class MoreRecommendCloseListener implements View.OnClickListener {
    final MoreRecommendActivity activity;

    MoreRecommendCloseListener(MoreRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
