/*
 * Opens the album list of a tapped topic through TopicAlbumListActivity.start, passing the topic's
 * title and id. The refreshable list's header count is subtracted from the position before the
 * adapter lookup.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Topic;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final TopicActivity activity;

	TopicItemClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int p = position - activity.listView.getRefreshableView().getHeaderViewsCount();
		Topic topic = (Topic) activity.topicAdapter.getItem(p);
		TopicAlbumListActivity.start(activity, topic.getTitle(), topic.getId());
	}
}
