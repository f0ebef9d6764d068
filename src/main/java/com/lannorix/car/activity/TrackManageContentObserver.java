/*
 * Reloads an album's tracks whenever the observed content changes, on the thread of the handler
 * given to the constructor. The query uses the activity's album id, source and sort type, plus the
 * fixed value 20. Each returned track is stamped with the activity's album title. Afterwards
 * activity.tracks and adapter.tracks refer to one list, which TrackManageDeleteTask relies on.
 */
package com.lannorix.car.activity;

import android.database.ContentObserver;
import android.os.Handler;

import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Track;

import java.util.Iterator;

final class TrackManageContentObserver extends ContentObserver {
	final TrackManageActivity activity;

	TrackManageContentObserver(TrackManageActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		activity.tracks = TrackAlbumStore.getSortedTracksByAlbum(activity.albumId, activity.albumSource, 20, activity.sortType);
		Iterator<Track> iter = activity.tracks.iterator();
		while (iter.hasNext()) {
			Track track = iter.next();
			track.setAlbumTitle(activity.albumTitle);
		}
		activity.adapter.tracks = activity.tracks;
		activity.adapter.notifyDataSetChanged();
	}
}
