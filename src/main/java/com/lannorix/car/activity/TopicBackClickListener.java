/*
 * Closes the topic screen when the back view is clicked.
 */
package com.lannorix.car.activity;

import android.view.View;

final class TopicBackClickListener implements View.OnClickListener {
	final TopicActivity activity;

	TopicBackClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
