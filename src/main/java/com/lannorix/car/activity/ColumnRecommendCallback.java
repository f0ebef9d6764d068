/*
 * Receives the result of a column recommendation request and updates MoreRecommendActivity. On
 * success it appends the column's result list and refreshes the list view; on failure it passes
 * control to the activity's failure handler.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.view.View;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Column;

final class ColumnRecommendCallback extends ResponseCallback
{
	final MoreRecommendActivity activity;
	ColumnRecommendCallback(MoreRecommendActivity activity2) {
		activity = activity2;
	}
	@Override
	public final void onSuccess(ApiResponse response) {
		// No views are touched once the activity is finishing, so a late response leaves a closing
		// screen alone.
		if (activity != null && !activity.isFinishing()) {
			activity.listView.onRefreshComplete();
			activity.loadingView.setVisibility(View.GONE);
			// A null response or any nonzero code counts as no data; the empty view replaces the
			// content only when nothing was loaded earlier.
			if (response == null || response.code != 0)
			{
				if (activity.recommendItems.isEmpty()) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.contentView.setVisibility(View.GONE);
				}
			}
			else
			{
				MoreRecommendActivity.appendPage(activity, ((Column)(response.data)).getResultList());
			}
			MoreRecommendActivity.refreshList(activity);
		}
	}
	@Override
	public final void onFailure(ApiResponse response) {
		MoreRecommendActivity.onLoadFailed(activity);
		if (response != null)
		{
			TextUtils.isEmpty(response.message);
		}
	}
}
