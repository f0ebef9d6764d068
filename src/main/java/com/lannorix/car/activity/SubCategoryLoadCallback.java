/*
 * Receives a page of albums for the subcategory screen. On success it ends the refresh, clears the
 * list when page 1 arrives, advances listPage and enables pull-from-end loading when more pages
 * exist, then appends the results. Failure shows the network problem view and turns loading off;
 * cancel ends the refresh and, for a zero code, restores the header on a later list pass.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.ResultList;

final class SubCategoryLoadCallback extends ResponseCallback {
	final SubCategoryActivity activity;

	SubCategoryLoadCallback(SubCategoryActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public final void onSuccess(ApiResponse apiresponse) {
		if (activity != null && !activity.isFinishing()) {
			activity.listView.onRefreshComplete();
			if (apiresponse != null && apiresponse.code == 0) {
				ResultList resultlist = (ResultList) apiresponse.data;
				if (resultlist != null && resultlist.size() > 0) {
					// Page 1 replaces the list; later pages append to it.
					if (activity.listPage == 1) {
						activity.albums.clear();
					}
					if (resultlist.hasNext()) {
						// listPage becomes the next page to request, e.g. 1 becomes 2 after the
						// first page arrives.
						activity.listPage = 1 + activity.listPage;
						activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
					} else {
						activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
					}
					// Items are copied one by one into a new ResultList before being appended.
					ResultList resultlist1 = new ResultList();
					for (int i = 0; i < resultlist.size(); i++) {
						resultlist1.add(resultlist.get(i));
					}

					activity.albums.addAll(resultlist1);
					activity.albumAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public final void onFailure(ApiResponse apiresponse) {
		activity.networkProblemView.setVisibility(View.VISIBLE);
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public final void onCancel(ApiResponse apiresponse) {
		activity.listView.onRefreshComplete();
		if (apiresponse.code == 0) {
			activity.listView.post(new SubCategoryRefreshRunnable(this));
		}
		activity.loadingView.setVisibility(View.GONE);
	}
}
