/*
 * Loads the synced non-audio track list off the UI thread. If the activity is still alive, it
 * stores the list and its size in the header's My Music album and shows the size on the My Music
 * row.
 */
package com.lannorix.car.activity;

import com.lannorix.car.R;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.AsyncTask;

import java.util.ArrayList;

final class MyMusicLoadTask extends AsyncTask {
	final CarRadioActivityNew activity;

	MyMusicLoadTask(CarRadioActivityNew carRadioActivityNew) {
		super();
		this.activity = carRadioActivityNew;
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfParams) {
		return TrackAlbumStore.getSyncedNonAudioTrackList();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		ArrayList<Track> list = (ArrayList<Track>) result;
		if (!activity.isLifeCycleEnded()) {
			// An empty result gives a count of zero, and the same value goes to the album and to
			// the row.
			activity.headerView.myMusicAlbum.setCount(DisplayUtils.isEmpty(list) ? 0 : list.size());
			activity.headerView.myMusicAlbum.setTrackList(list);
			activity.headerView.myMusicView.setData(R.drawable.my_music_mask,
					"我的音乐",
					DisplayUtils.isEmpty(list) ? 0 : list.size());
		}
	}
}
