/*
 * Loads the next category page for CarContentActivity when scrolling stops at the end of the list.
 */
package com.lannorix.car.activity;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {

    final CarContentActivity activity;
    
    ScrollListener(CarContentActivity carContentActivity) {
        activity = carContentActivity;
    }
    
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE. The next page is requested only once the last row is
        // visible and loading says more pages exist; at currentPage 2, for example, it asks for
        // page 3.
        if (scrollState == 0 &&
                view.getLastVisiblePosition() == view.getCount() -1) {
            if (activity.loading) {
                activity.loadContent(activity.categoryId, activity.currentPage + 1);
            }
        }
    }

}
