/*
 * Handles the page's back button by passing the click to the host activity's back handling, as if
 * the back key had been pressed.
 */
package com.lannorix.car.fragment;

import android.view.View;

import com.lannorix.car.activity.BaseSlidingPanelActivity;

final class BackClickListener implements View.OnClickListener {
	final AlbumLocalDetailFragment fragment;

	public final void onClick(View v) {
		((BaseSlidingPanelActivity) fragment.getActivity()).onBackPressed();
	}

	BackClickListener(AlbumLocalDetailFragment f) {
		fragment = f;

	}
}
