/*
 * Handles the close button of the management bar by switching the fragment's manage mode off
 * again.
 */
package com.lannorix.car.fragment;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final AlbumLocalDetailFragment fragment;

	public final void onClick(View v) {
		fragment.toggleManageMode();
	}

	CloseClickListener(AlbumLocalDetailFragment f) {
		fragment = f;

	}
}
