/*
 * Dialog button listener that opens the online player with the album, track list, start index,
 * source and type captured at construction.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;

final class PlayAlbumClickListener implements DialogInterface.OnClickListener {
	final Album album;
	final boolean autoPlay;
	final Context context;
	final int startIndex;
	final Constants.TrackType trackType;
	final ArrayList trackList;
	final Constants.TrackSource trackSource;

	PlayAlbumClickListener(final Context context, final Album album,
			final ArrayList trackList, final int startIndex,
			final Constants.TrackSource trackSource,
			final Constants.TrackType trackType) {
		this.context = context;
		this.album = album;
		this.trackList = trackList;
		this.startIndex = startIndex;
		this.trackSource = trackSource;
		this.trackType = trackType;
		// The player is always opened with autoPlay set to false from this listener.
		this.autoPlay = false;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The application's diskReady flag is set before the player opens, whichever dialog button
		// was pressed.
		BaseApplication.instance.diskReady = true;
		PlayerOnlineActivity.openPlayer(this.context, this.album,
				this.trackList, this.startIndex, this.trackSource,
				this.trackType, this.autoPlay);
	}
}
