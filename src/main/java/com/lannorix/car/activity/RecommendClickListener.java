package com.lannorix.car.activity;

import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.OnProgramClickListener;
import com.lannorix.lib.api2.model.Program;

final class RecommendClickListener implements
		OnProgramClickListener {
	final SubClassificationPage page;

	RecommendClickListener(SubClassificationPage subclassificationpage) {
		page = subclassificationpage;
	}

	@Override
	public final void onProgramClick(Program program) {
		Album album = (Album) program;
		album.setType(page.categoryGroup.getTrackType());
		TrackType trackType = null;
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
		DisplayUtils.trackWithTags(
				"subClassificationPage",
				"recommendClick", page,
				(new StringBuilder()).append(trackType.getIntValue())
						.append("_").append(album.getId()).toString());
	}
}
