/*
 * Applies one page of album results to whichever of the category screen's two tabs is current,
 * chosen by currentTab and paged by one shared page counter. Page 1 replaces the tab's album list
 * and later pages append to it, and the tab's result and category id are kept. The list's pull
 * mode follows the paging: pull-from-end while the result reports more, disabled otherwise. Empty
 * or failed loads show the shared empty view only when the tab has no albums, and both success and
 * failure end with onLoadFinished unless the activity is gone or finishing.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CategoryDataLoadCallback extends ResponseCallback {
    CategoryActivity activity;

    CategoryDataLoadCallback(CategoryActivity activityHolder) { super(); this.activity = activityHolder; }

    @Override public void onSuccess(ApiResponse response) {
        // Returns without calling onLoadFinished when the activity is null or finishing, so no
        // view is touched after it closes.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (response != null && response.code == 0) {
            // The loading view is hidden here only for a code-0 response; other codes and a null
            // response leave it as it is.
            this.activity.loadingView.setVisibility(View.GONE);
            ResultList albums = (ResultList) response.data;
            // The refresh gesture is completed before the data check, so the pull indicator stops
            // even for an empty page.
            if (this.activity.currentTab == 0) {
                this.activity.firstTabListView.onRefreshComplete();
            } else {
                this.activity.secondTabListView.onRefreshComplete();
            }
            if (albums != null && albums.size() != 0) {
                if (this.activity.currentTab == 0) {
                    // page still holds the number that was requested, so 1 marks a fresh load that
                    // discards the tab's old rows.
                    if (this.activity.page == 1) {
                        this.activity.firstTabAlbums.clear();
                    }
                    this.activity.firstTabAlbums.addAll(albums);
                    if (this.activity.firstTabAlbums == null || this.activity.firstTabAlbums.isEmpty()) {
                        this.activity.emptyView.setVisibility(View.VISIBLE);
                        this.activity.firstTabListView.setEmptyView(this.activity.emptyView);
                    }
                    this.activity.firstTabResult = albums;
                    // Records which category the stored result belongs to for this tab.
                    this.activity.firstTabCategoryId = this.activity.categoryId;
                    // Example: after page 1 with more to come, page becomes 2 and the list allows
                    // pulling from the end to load it; on the last page pulling is disabled and
                    // page stays put.
                    if (albums.hasNext()) {
                        this.activity.page++;
                        this.activity.firstTabListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        this.activity.firstTabListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    this.activity.firstTabAdapter.notifyDataSetChanged();
                } else {
                    if (this.activity.page == 1) {
                        this.activity.secondTabAlbums.clear();
                    }
                    this.activity.secondTabAlbums.addAll(albums);
                    if (this.activity.secondTabAlbums == null || this.activity.secondTabAlbums.isEmpty()) {
                        this.activity.emptyView.setVisibility(View.VISIBLE);
                        this.activity.secondTabListView.setEmptyView(this.activity.emptyView);
                    }
                    this.activity.secondTabResult = albums;
                    this.activity.secondTabCategoryId = this.activity.categoryId;
                    if (albums.hasNext()) {
                        this.activity.page++;
                        this.activity.secondTabListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        this.activity.secondTabListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    this.activity.secondTabAdapter.notifyDataSetChanged();
                }
            } else if (this.activity.currentTab == 0) {
                if (this.activity.page == 1) {
                    this.activity.firstTabAlbums.clear();
                    this.activity.firstTabAdapter.notifyDataSetChanged();
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                    this.activity.firstTabListView.setEmptyView(this.activity.emptyView);
                }
                this.activity.firstTabListView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                if (this.activity.page == 1) {
                    this.activity.secondTabAlbums.clear();
                    this.activity.secondTabAdapter.notifyDataSetChanged();
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                    this.activity.secondTabListView.setEmptyView(this.activity.emptyView);
                }
                this.activity.secondTabListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            // A non-zero code or a null response keeps any existing rows; the empty view and
            // disabled mode apply only when the tab has nothing to show.
            if (this.activity.currentTab == 0) {
                if (this.activity.firstTabAlbums == null || this.activity.firstTabAlbums.isEmpty()) {
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                    this.activity.firstTabListView.setEmptyView(this.activity.emptyView);
                    this.activity.firstTabListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            } else if (this.activity.secondTabAlbums == null || this.activity.secondTabAlbums.isEmpty()) {
                this.activity.emptyView.setVisibility(View.VISIBLE);
                this.activity.secondTabListView.setEmptyView(this.activity.emptyView);
                this.activity.secondTabListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
        // Runs after every response handled past the finishing check, whether it brought data or
        // not.
        this.activity.onLoadFinished();
    }

    @Override public void onFailure(ApiResponse response) {
        if (activity == null || activity.isFinishing()) return;
        // Failure hides the loading view, then applies the same empty-tab rule as a bad response.
        this.activity.loadingView.setVisibility(View.GONE);
        if (this.activity.currentTab == 0) {
            if (this.activity.firstTabAlbums == null || this.activity.firstTabAlbums.isEmpty()) {
                this.activity.emptyView.setVisibility(View.VISIBLE);
                this.activity.firstTabListView.setEmptyView(this.activity.emptyView);
                this.activity.firstTabListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else if (this.activity.secondTabAlbums == null || this.activity.secondTabAlbums.isEmpty()) {
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.secondTabListView.setEmptyView(this.activity.emptyView);
            this.activity.secondTabListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        this.activity.onLoadFinished();
    }

    @Override public void onCancel(ApiResponse response) {
        super.onCancel(response);
    }
}
