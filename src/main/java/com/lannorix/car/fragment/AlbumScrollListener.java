/*
 * Scroll listener that collapses the album detail fragment's title bar once the list scrolls past
 * its first item, and expands it again when the list is back at the top.
 */
package com.lannorix.car.fragment;

import android.widget.AbsListView;

final class AlbumScrollListener implements AbsListView.OnScrollListener {
    final AlbumCustomDetailFragment fragment;

    AlbumScrollListener(AlbumCustomDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This runs on every scroll callback, so collapse or expand is called repeatedly even when
        // the state has not changed.
        if (firstVisibleItem > 0) {
            fragment.titleBar.collapse();
        } else {
            fragment.titleBar.expand();
        }
    }
}
