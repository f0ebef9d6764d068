/*
 * When an album in the category program list is tapped, this tags it with the category group's
 * track type. It then opens the album's detail as a LANNORIX source, passing a callback that hooks
 * the detail's track list into the sliding panel.
 */
package com.lannorix.car.activity;

import com.lannorix.car.adapter.OnAlbumClickListener;
import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.lib.api2.model.Album;

final class CategoryProgramPlayCallback implements OnAlbumClickListener {
	final CategoryProgramListActivity activity;

	CategoryProgramPlayCallback(CategoryProgramListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAlbumClick(Album album) {
		album.setType(this.activity.categoryGroup.getTrackType());
		TrackType trackType;
		// Maps the group's integer to a TrackType. Any value other than AUDIO or MUSIC opens as
		// AUDIO; for example, an unknown 5 becomes AUDIO while the album keeps the raw 5 set
		// above.
		if (this.activity.categoryGroup.getTrackType() == TrackType.AUDIO.getIntValue()) {
			trackType = TrackType.AUDIO;
		} else if (this.activity.categoryGroup.getTrackType() == TrackType.MUSIC.getIntValue()) {
			trackType = TrackType.MUSIC;
		} else {
			trackType = TrackType.AUDIO;
		}
		this.activity.openAlbumDetail(0, album, trackType, TrackSource.LANNORIX, true,
				new ProgramPlayScrollCallback(this));
	}
}
