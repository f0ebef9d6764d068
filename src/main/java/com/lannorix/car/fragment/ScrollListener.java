/*
 * Collapses the title bar once the list scrolls past its first item and expands it again at the
 * top. Scroll state changes are ignored.
 */
package com.lannorix.car.fragment;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
	final AlbumLocalDetailFragment fragment;

	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {

	}

	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// firstVisibleItem counts header views, so the bar collapses as soon as the first row of
		// any kind leaves the top.
		if (firstVisibleItem > 0) {
			fragment.titleBar.collapse();
		} else {
			fragment.titleBar.expand();
		}
	}

	ScrollListener(AlbumLocalDetailFragment f) {
		fragment = f;
	}
}
