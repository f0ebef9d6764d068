/*
 * Closes the topic album list screen when the back view is clicked.
 */
package com.lannorix.car.activity;

import android.view.View;

final class TopicAlbumListBackClickListener implements View.OnClickListener {
	final TopicAlbumListActivity activity;

	TopicAlbumListBackClickListener(TopicAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
