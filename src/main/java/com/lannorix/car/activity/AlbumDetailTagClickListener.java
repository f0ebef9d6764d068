/*
 * Handles clicks on a page button in the album detail screen. The button's tag carries an Integer
 * page number, which becomes the activity's current page before online tracks are fetched.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.Button;

final class AlbumDetailTagClickListener implements View.OnClickListener {
	final AlbumDetailActivity activity;
	final Button button;

	AlbumDetailTagClickListener(AlbumDetailActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onClick(View v) {
		Integer p = (Integer) button.getTag();
		// A button without a tag is ignored. A tag that is not an Integer would fail the cast
		// above.
		if (p != null) {
			activity.currentPage = p;
			activity.fetchOnlineTracks();
		}
	}
}
