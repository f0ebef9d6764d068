/*
 * Drives paging for the car search list, requesting the next page with the stored keyword when
 * scrolling stops at the end.
 */
package com.lannorix.car.activity;

import android.widget.AbsListView;

final class CarSearchScrollListener implements AbsListView.OnScrollListener {
    CarSearchActivity activity;
    CarSearchScrollListener(CarSearchActivity activityHolder) { this.activity = activityHolder; }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once scrolling stops on the last row
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && this.activity.hasMore) {
            // State 0 is the idle scroll state; the page number is currentPage + 1, so 2 after
            // page 1 has loaded, and hasMore from the search callback stops requests after the
            // last page.
            this.activity.search(this.activity.keyword, this.activity.currentPage + 1);
        }
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
