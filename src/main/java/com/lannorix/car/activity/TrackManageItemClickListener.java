/*
 * Toggles the checked state of a tapped track. The list's header count is subtracted from the
 * position, so position 2 with one header maps to track 1. A checked track leaves checkedTracks,
 * an unchecked one joins it, and the adapter refreshes either way.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.car.adapter.TrackManageAdapter;
import com.lannorix.lib.api2.model.Track;

final class TrackManageItemClickListener implements AdapterView.OnItemClickListener {
	final TrackManageActivity activity;

	TrackManageItemClickListener(TrackManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		int checkPosition = position - activity.trackListView.getHeaderViewsCount();
		TrackManageAdapter adpt = activity.adapter;
		if (adpt.isChecked(adpt.tracks.get(checkPosition))) {
			Track track = adpt.tracks.get(checkPosition);
			if (track != null) {
				adpt.checkedTracks.remove(track);
				adpt.notifyDataSetChanged();
			}
		} else {
			// A null track here leaves the selection unchanged.
			Track track = adpt.getTrack(checkPosition);
			if (track != null) {
				adpt.checkedTracks.add(track);
				adpt.notifyDataSetChanged();
			}
		}
	}
}
