/*
 * Passes the adapter's select-all event to the fragment, which updates the state of its select-all
 * button.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.adapter.SelectAllCallback;

final class FragmentSelectAllCallback implements SelectAllCallback {
	final AlbumLocalDetailFragment fragment;

	public final void onSelectAll() {
		fragment.changeSelectAllBtnStatus();
	}

	FragmentSelectAllCallback(AlbumLocalDetailFragment f2) {
		fragment = f2;
	}
}
