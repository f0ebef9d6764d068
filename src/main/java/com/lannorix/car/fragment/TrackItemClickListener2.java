/*
 * Starts playback when a track row on the local album page is tapped outside manage mode. It then
 * records a play event for analytics.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.util.UiHelper;

import java.util.ArrayList;

final class TrackItemClickListener2 implements AdapterView.OnItemClickListener {
	final AlbumLocalDetailFragment fragment;

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In manage mode a tap changes the selection instead, so nothing is played here.
		if (!fragment.trackAdapter.manageMode) {
			// The raw list position is passed through here; the header offset is only removed
			// below when the track is looked up.
			UiHelper.playFromTrackList(fragment.getActivity(), fragment.trackListView, position, fragment.tracks, fragment.album, fragment.trackSource, fragment.trackType);
			ArrayList<String> extras = new ArrayList<String>();
			extras.add("" + fragment.album.getType());
			extras.add("CategoryManagePage");
			// The position includes list headers, so the header count is subtracted. For example,
			// with one header, position 3 gives tracks.get(2).
			extras.add("" + fragment.tracks.get(position - fragment.trackListView.getHeaderViewsCount()).getId());
			EventReporter.recordEvent(fragment.getActivity(), "Album Page", "play", extras);
		}
	}

	TrackItemClickListener2(AlbumLocalDetailFragment f) {
		fragment = f;
	}
}
