/*
 * Handles a click on a recommended album. It stamps the album with the category group's track
 * type, maps that type to MUSIC or AUDIO, opens the album detail with a callback that binds the
 * panel's track list, and records an analytics event.
 */
package com.lannorix.car.activity;

import com.lannorix.car.adapter.OnAlbumClickListener;
import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Album;

final class RecommendClickListener implements
		OnAlbumClickListener {
	final SubClassificationPage page;

	RecommendClickListener(SubClassificationPage subclassificationpage) {
		page = subclassificationpage;
	}

	@Override
	public final void onAlbumClick(Album album) {
		album.setType(page.categoryGroup.getTrackType());
		TrackType trackType = null;
		// Only an exact MUSIC value gives MUSIC; AUDIO and every other value fall back to AUDIO.
		if (page.categoryGroup.getTrackType() != TrackType.AUDIO.getIntValue()) {
			if (page.categoryGroup.getTrackType() == TrackType.MUSIC
					.getIntValue()) {
				trackType = TrackType.MUSIC;
			} else {
				trackType = TrackType.AUDIO;
			}
		} else {
			trackType = TrackType.AUDIO;
		}

		page.openAlbumDetail(0, album, trackType, TrackSource.LANNORIX, true,
				new RecommendScrollBinder(this));
		// The tag is the type value, an underscore and the album id, e.g. "2_315" for type value 2
		// and album id 315.
		DisplayUtils.trackWithTags(
				"subClassificationPage",
				"recommendClick", page,
				(new StringBuilder()).append(trackType.getIntValue())
						.append("_").append(album.getId()).toString());
	}
}
