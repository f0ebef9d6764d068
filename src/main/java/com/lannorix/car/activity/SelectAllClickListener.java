/*
 * Click listener that forwards each click, with its view, to AddTrackToAlbumActivity_'s
 * onSelelectAllClick handler unchanged.
 */
package com.lannorix.car.activity;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
	final AddTrackToAlbumActivity_ activity;

	SelectAllClickListener(final AddTrackToAlbumActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.onSelelectAllClick(view);
	}
}
