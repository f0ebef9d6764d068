/*
 * Opens the detail of a tapped subscribed album as an audio track, passing a callback that binds
 * the panel's track list; if no album is found at that position, a toast reports the failure.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.lib.api2.model.Album;

final class SubscribeItemClickListener implements AdapterView.OnItemClickListener {
	final SubscribeActivity activity;

	SubscribeItemClickListener(SubscribeActivity subscribeactivity) {
		activity = subscribeactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		// Header rows shift list positions, e.g. with one header a tap at 3 maps to album 2.
		position = position - activity.listView.getHeaderViewsCount();
		Album album = activity.subscribeAdapter.getAlbum(position);
		if (album != null) {
			activity.openAlbumDetail(0, album, TrackType.AUDIO,
					TrackSource.LANNORIX, true, new SubscribeItemScrollBinder(
							this));
		} else {
			Toast.makeText(activity, R.string.subscribe_get_album_failed,
					Toast.LENGTH_SHORT).show();
		}
	}
}
