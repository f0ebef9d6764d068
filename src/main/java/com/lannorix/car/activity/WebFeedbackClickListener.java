/*
 * Click handler that starts FeedbackActivity from the given WebViewActivity through its intent
 * builder, with no extras set.
 */
package com.lannorix.car.activity;

import android.view.View;

final class WebFeedbackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebFeedbackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FeedbackActivity_.intentBuilder(activity).start();
    }
}
