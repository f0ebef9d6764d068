/*
 * Sends the typed feedback when the submit button is tapped, delegating all work to
 * FeedbackActivity.sendFeedback for the owning activity.
 */
package com.lannorix.car.activity;

import android.view.View;

final class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;
	@Override
	public final void onClick(View v) {
        FeedbackActivity.sendFeedback(activity);
	}
	    FeedbackSubmitClickListener(FeedbackActivity activity) {
	        this.activity = activity;
	    }

}
