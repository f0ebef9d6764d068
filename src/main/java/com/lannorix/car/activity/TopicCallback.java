/*
 * Applies a topic list response to TopicActivity. On success the loading layout is hidden and the
 * pull refresh ended whatever the code. Only code 0 passes the topics to onTopicsLoaded, advances
 * the page when more exist and clears loading. Failure cleans up the same way and shows the empty
 * view if no topics are held.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Topic;

final class TopicCallback extends ResponseCallback {
	final TopicActivity activity;

	TopicCallback(TopicActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(ApiResponse object) {
		if (activity != null && !activity.isFinishing()) {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.listView.onRefreshComplete();
			if (object != null && object.code == 0) {
				ResultList<Topic> list = (ResultList<Topic>) object.data;
				// hasNext is called without a null check, so a code 0 response must carry data.
				if (list.hasNext()) {
					activity.page++;
				}
				activity.onTopicsLoaded(list);
				activity.loading = false;
			}
		}
	}

	@Override
	public final void onFailure(ApiResponse object) {
		if (activity != null && !activity.isFinishing()) {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.listView.onRefreshComplete();
			activity.loading = false;
			if (activity.topics.isEmpty()) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setEmptyView(activity.emptyView);
			}
		}
	}
}
