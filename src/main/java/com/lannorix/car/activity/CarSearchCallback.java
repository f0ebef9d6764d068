/*
 * Receives search-page responses for the car search screen and writes them into the activity's
 * shared state. It appends the page to the accumulated results, copies the page counters and
 * refreshes the adapter. The empty view shows a no-match message whenever nothing has accumulated,
 * and its progress indicator is hidden on every path.
 */
package com.lannorix.car.activity;

import com.lannorix.car.R;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.SortedCategoryPage;

final class CarSearchCallback extends ResponseCallback {
    CarSearchActivity activity;

    CarSearchCallback(CarSearchActivity activityHolder) { this.activity = activityHolder; }

	@Override
	public void onSuccess(ApiResponse response) {
        if (response != null) {
            this.activity.searchResult = (SortedCategoryPage) response.data;
            // Results are appended rather than replaced, so pages accumulate; the editor listener
            // clears the list before a fresh page-1 search.
            this.activity.results.addAll(this.activity.searchResult.items);
            this.activity.totalPages = this.activity.searchResult.totalPages;
            this.activity.currentPage = this.activity.searchResult.currentPage;
            this.activity.adapter.items = this.activity.results;
            this.activity.adapter.notifyDataSetChanged();
            // Example: totalPages 3 with currentPage 3 gives hasMore false, which stops the scroll
            // listener from requesting page 4.
            if (this.activity.totalPages == this.activity.currentPage) {
                this.activity.hasMore = false;
            } else {
                this.activity.hasMore = true;
            }
            if (this.activity.results.size() == 0) {
                this.activity.emptyView.setContent(R.drawable.ico_empty_wait_add, "暂无此车型",
                        "请输入正确关键字").showEmpty();
            }
        } else {
            if (this.activity.results.size() == 0) {
                this.activity.emptyView.setContent(R.drawable.ico_empty_wait_add, "暂无此车型",
                        "请输入正确关键字").showEmpty();
            }
        }
        this.activity.emptyView.hideProgress();
	}

	@Override
	public void onFailure(ApiResponse response) {
        // With no results the failure is shown as a network problem; once some results exist, the
        // no-match message is shown instead.
        if (this.activity.results.size() == 0) {
            this.activity.emptyView.setContent(R.drawable.ic_album_no_net, "未连接到网络", "请检查你的网络设置").showEmpty();
        } else {
            this.activity.emptyView.setContent(R.drawable.ico_empty_wait_add, "暂无此车型", "请输入正确关键字").showEmpty();
        }
        this.activity.emptyView.hideProgress();
	}
}
