/*
 * Handles the subscribed-albums request: both outcomes hide the loading layout and end the
 * refresh. Success hands the result to showAlbums; failure removes the empty and network error
 * footers, then adds the network error footer only when no albums are loaded.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.ResultList;

final class SubscribeLoadCallback extends ResponseCallback {
	final SubscribeActivity activity;

	SubscribeLoadCallback(SubscribeActivity subscribeactivity) {
		super();
		activity = subscribeactivity;
	}

	@Override
	public final void onSuccess(ApiResponse apiresponse) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.refreshList.onRefreshComplete();
		SubscribeActivity.showAlbums(activity, (ResultList) apiresponse.data);
	}

	@Override
	public final void onFailure(ApiResponse apiresponse) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.refreshList.onRefreshComplete();
		// Both footers are removed first so the error footer is not added a second time.
		if (activity.listView.getFooterViewsCount() != 0) {
			activity.listView.removeFooterView(activity.emptyFooterView);
			activity.listView.removeFooterView(activity.networkErrorView);
		}
		if (activity.albums == null || activity.albums.isEmpty()) {
			activity.listView.addFooterView(activity.networkErrorView);
		}
	}
}
