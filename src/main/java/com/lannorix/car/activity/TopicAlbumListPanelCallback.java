/*
 * Finds the fragment in R.id.panel and hands its track_list ListView to panelLayout as the
 * scrollable view. The fragment must be attached with its view created; otherwise the lookup
 * dereferences null.
 */
package com.lannorix.car.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.lannorix.car.R;

final class TopicAlbumListPanelCallback implements ActivityCallback {
	final TopicAlbumListActivity activity;

	TopicAlbumListPanelCallback(TopicAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.panel);
		View v = f.getView();
		ListView list = (ListView) v.findViewById(R.id.track_list);
		activity.panelLayout.setScrollableView(list);
	}
}
