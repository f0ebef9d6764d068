/*
 * Deletes the checked tracks of the track management screen while a progress dialog shows. The
 * background step gives each checked track status 101, writes it back through
 * TrackAlbumStore.updateTrack and always returns true. Afterwards those tracks leave the list and
 * the selection, and the screen finishes once nothing remains.
 */
package com.lannorix.car.activity;

import com.lannorix.car.R;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.AsyncTask;

final class TrackManageDeleteTask extends AsyncTask {
	final TrackManageActivity activity;

	TrackManageDeleteTask(TrackManageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		for (Track track : activity.adapter.checkedTracks) {
			track.setStatus(101);
			TrackAlbumStore.updateTrack(track);
		}
		return true;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.hideProgressDialog();
		// removeAll must run before checkedTracks is cleared, or there would be nothing to remove.
		// The emptiness check on adapter.tracks sees this removal only while it is the same list,
		// as TrackManageContentObserver sets up.
		activity.tracks.removeAll(activity.adapter.checkedTracks);
		activity.adapter.checkedTracks.clear();
		activity.adapter.notifyDataSetChanged();
		if (activity.adapter.tracks.isEmpty()) {
			activity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.showProgressDialog(activity.getString(R.string.sync_deletion_deleting));
	}
}
