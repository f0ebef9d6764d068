/*
 * Receives each page of the category program list. A code-0 success with items appends them to the
 * albums, clearing first on page 1, and enables pull-from-end only when more pages exist. A
 * failure shows the network problem view and disables pulling; a cancel ends the refresh and hides
 * the loading view.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ProgramListRequestCallback extends ResponseCallback {
	final CategoryProgramListActivity activity;

	ProgramListRequestCallback(CategoryProgramListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		// A reply that arrives while the activity is finishing is dropped before any of its views
		// are touched.
		if (this.activity == null || this.activity.isFinishing()) {
			return;
		}
		// Stopped before the code check, so an error response still ends the refresh indicator.
		this.activity.listView.onRefreshComplete();
		if (response == null || response.code != 0) {
			return;
		}
		ResultList data = (ResultList) response.data;
		// An empty page changes neither the albums nor the pull mode.
		if (data != null && data.size() > 0) {
			// Page 1 replaces the list. listPage advances only when hasNext is true, so page 2
			// appends after page 1.
			if (this.activity.listPage == 1) {
				activity.albums.clear();
			}
			if (data.hasNext()) {
				activity.listPage += 1;
				this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			} else {
				this.activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
			// The page is copied into a new ResultList and then appended.
			ResultList lists = new ResultList();
			for (int i = 0; i < data.size(); i++) {
				lists.add(data.get(i));
			}
			activity.albums.addAll(lists);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(ApiResponse response) {
		this.activity.networkProblemView.setVisibility(View.VISIBLE);
		this.activity.loadingView.setVisibility(View.GONE);
		this.activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public final void onCancel(ApiResponse response) {
		this.activity.listView.onRefreshComplete();
		if (response.code == 0) {
			this.activity.listView.post(new ProgramListLayoutRunnable(this));
		}
		this.activity.loadingView.setVisibility(View.GONE);
	}
}
