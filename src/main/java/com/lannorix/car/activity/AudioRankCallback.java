/*
 * Handles the response to a ranking page request for the audio rank activity. Both outcomes hide
 * the loading layout, end the refresh and reset the loading state. After that, a success with code
 * 0 passes the album list to onRankPageLoaded, while a failure shows the empty view only when no
 * albums have been loaded yet.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;

final class AudioRankCallback extends ResponseCallback {
    final AudioRankActivity activity;

    AudioRankCallback(AudioRankActivity audioRankActivity) {
        this.activity = audioRankActivity;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // The response may arrive while the activity is finishing, in which case none of its views
        // are touched.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();
        AudioRankActivity.resetLoading(activity);
        // With a non-zero code the list is left as it is and, unlike onFailure, the empty view is
        // never shown.
        if (response != null && response.code == 0) {
            activity.listView.onRefreshComplete();
            // This is an unchecked cast, so the data must be a ResultList of Album.
            ResultList<Album> d = (ResultList<Album>)response.data;
            AudioRankActivity.onRankPageLoaded(activity, d);
        }
    }

    @Override
    public final void onFailure(ApiResponse response) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();
        AudioRankActivity.resetLoading(activity);
        // Earlier pages stay on screen when a later page fails; the empty view appears only when
        // the list has nothing to show.
        if (activity.albums.isEmpty()) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setEmptyView(activity.emptyView);
        }
    }
}
