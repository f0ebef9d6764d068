/*
 * Handles the edit button, which only asks the fragment to toggle the track sort order.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
	final AlbumLocalDetailFragment fragment;

	public final void onClick(View v) {
		fragment.toggleSortOrder();
	}

	EditClickListener(AlbumLocalDetailFragment f) {
		fragment = f;

	}
}
