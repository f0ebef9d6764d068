/*
 * Applies a page of topic albums to TopicAlbumListActivity. Nothing happens unless the activity is
 * not finishing and the response code is 0. In that case the list goes to onAlbumsLoaded, the page
 * advances only when more results exist, refresh ends and loading is cleared. Failure only ends
 * the refresh and clears loading.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;

final class TopicAlbumListCallback extends ResponseCallback {
	final TopicAlbumListActivity activity;

	TopicAlbumListCallback(TopicAlbumListActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(ApiResponse object) {
		// A non-zero code leaves every view and the loading flag as they are.
		if (activity != null && !activity.isFinishing() && object != null && object.code == 0) {
			ResultList<Album> list = (ResultList<Album>) object.data;
			// A non-empty result hides the network error view and shows emptyLogo; a null or empty
			// result does the reverse.
			if (list != null && !list.isEmpty()) {
				activity.networkErrorView.setVisibility(View.GONE);
				activity.emptyLogo.setVisibility(View.VISIBLE);
			} else {
				activity.networkErrorView.setVisibility(View.VISIBLE);
				activity.emptyLogo.setVisibility(View.GONE);
			}
			activity.loadingLayout.setVisibility(View.GONE);
			activity.onAlbumsLoaded(list);
			if (list != null && list.hasNext()) {
				activity.page++;
			}
			activity.listView.onRefreshComplete();
			activity.loading = false;
		}
	}

	@Override
	public final void onFailure(ApiResponse object) {
		if (activity != null && !activity.isFinishing()) {
			activity.listView.onRefreshComplete();
			activity.loading = false;
		}
	}

}
