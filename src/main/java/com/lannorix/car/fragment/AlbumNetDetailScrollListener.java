package com.lannorix.car.fragment;

import android.widget.AbsListView;

/**
 * Listener to scroll detail
 * Updates the header views depending on whether the list has scrolled past its first item
 */
final class AlbumNetDetailScrollListener implements AbsListView.OnScrollListener {

    final AlbumNetDetailFragment fragment;

    AlbumNetDetailScrollListener(AlbumNetDetailFragment albumdetailfragment) {
        fragment = albumdetailfragment;
    }

    public final void onScrollStateChanged(AbsListView abslistview, int i) {
    }

    /**
     * i is the first visible item. Past item 0 the title bar collapses, and the grid holder shows
     * only when there is more than one page. At item 0 both revert.
     */
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        if (i > 0) {
            if (fragment.totalPages > 1) {
                fragment.albumGridHolder.show();
            }
            fragment.titleBar.collapse();
            return;
        } else {
            fragment.albumGridHolder.hide();
            fragment.titleBar.expand();
            return;
        }
    }
}
