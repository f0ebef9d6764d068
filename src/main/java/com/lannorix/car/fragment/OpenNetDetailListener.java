/*
 * Opens the online detail page for the album shown on the local page. The album, type and source
 * are passed on, and the host activity is told to load its tracks.
 */
package com.lannorix.car.fragment;

import android.view.View;

import com.lannorix.car.activity.BaseSlidingPanelActivity;

final class OpenNetDetailListener implements View.OnClickListener {
	final AlbumLocalDetailFragment fragment;

	public final void onClick(View v) {
		AlbumNetDetailFragment newFragment = AlbumNetDetailFragment.newInstance(fragment.album, fragment.album.getId(), fragment.trackType, fragment.trackSource);
		BaseSlidingPanelActivity activity = (BaseSlidingPanelActivity) fragment.getActivity();
		// The reload is marked before the fragment is shown. Then the album parameters, with the
		// new fragment as target, are set before loadTracks so the load uses them.
		activity.markReloadPending();
		activity.showFragment(newFragment);
		activity.setAlbumParams(0, fragment.album, fragment.trackType, fragment.trackSource, true, newFragment);
		activity.loadTracks();
	}

	OpenNetDetailListener(AlbumLocalDetailFragment f) {
		fragment = f;
	}
}
