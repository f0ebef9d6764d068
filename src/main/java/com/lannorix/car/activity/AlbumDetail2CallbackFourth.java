/*
 * Reports an album request's result to the album detail activity. Success passes the response to
 * onAlbumLoaded; failure calls onTrackListRequestEnded without the response.
 */
package com.lannorix.car.activity;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;

final class AlbumDetail2CallbackFourth extends ResponseCallback {
    final AlbumDetailActivity_2_0 activity;

    AlbumDetail2CallbackFourth(AlbumDetailActivity_2_0 rawActivity) {
        activity = rawActivity;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        AlbumDetailActivity_2_0.onAlbumLoaded(activity, response);
    }

    @Override
    public final void onFailure(ApiResponse response) {
        // Nothing from the failed response reaches the activity, only the fact that the request
        // has ended.
        AlbumDetailActivity_2_0.onTrackListRequestEnded(activity);
    }
}
