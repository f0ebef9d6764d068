/*
 * Opens the feedback screen from the FAQ screen when tapped, starting FeedbackActivity_ through
 * its intent builder with no extras.
 */
package com.lannorix.car.activity;

import android.view.View;

final class FaqFeedbackClickListener implements View.OnClickListener {
    final FaqActivity activity;
	@Override
	public final void onClick(View v) {
        FeedbackActivity_.intentBuilder(activity).start();
	}
	    FaqFeedbackClickListener(FaqActivity activity) {
	        this.activity = activity;
	    }

}
