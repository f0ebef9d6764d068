/*
 * Handles the order toggle control by asking the fragment to flip the track sort order.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class SeqToggleListener implements View.OnClickListener {
	final AlbumLocalDetailFragment fragment;

	public final void onClick(View v) {
		fragment.toggleSortOrder();
	}

	SeqToggleListener(AlbumLocalDetailFragment f) {
		fragment = f;
	}
}
