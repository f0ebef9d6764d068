/*
 * Reloads the topic list through loadTopics when the refresh view is clicked.
 */
package com.lannorix.car.activity;

import android.view.View;

final class TopicRefreshClickListener implements View.OnClickListener {
	final TopicActivity activity;

	TopicRefreshClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadTopics();
	}
}
