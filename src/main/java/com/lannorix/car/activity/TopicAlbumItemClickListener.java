/*
 * Opens the album a user taps in a topic's album list. The header view count is subtracted from
 * the position before the adapter lookup, so position 3 with one header selects item 2. The album
 * opens as audio from the LANNORIX source, with TopicAlbumPanelCallback attached.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;

final class TopicAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final TopicAlbumListActivity activity;

	TopicAlbumItemClickListener(TopicAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int p = position - activity.listView.getRefreshableView().getHeaderViewsCount();
		Album album = (Album) activity.albumAdapter.getItem(p);
		activity.openAlbumDetail(0, album, Constants.TrackType.AUDIO, Constants.TrackSource.LANNORIX, true, new TopicAlbumPanelCallback(this));
	}
}
