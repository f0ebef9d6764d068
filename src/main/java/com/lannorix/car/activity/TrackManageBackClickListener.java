/*
 * Closes the track management screen when the back view is clicked.
 */
package com.lannorix.car.activity;

import android.view.View;

final class TrackManageBackClickListener implements View.OnClickListener {
	final TrackManageActivity activity;

	TrackManageBackClickListener(TrackManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
