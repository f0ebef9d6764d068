/*
 * Relays the outcome of an album track request to AlbumDetailActivity: a successful response goes
 * to onAlbumTracksLoaded together with the activity, and a failure only dismisses its progress
 * dialog.
 */
package com.lannorix.car.activity;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;

final class AlbumDetailCallbackOne extends ResponseCallback
{

    final AlbumDetailActivity activity;

    AlbumDetailCallbackOne(AlbumDetailActivity albumdetailactivity)
    {
        activity = albumdetailactivity;
    }

    @Override
    public final void onSuccess(ApiResponse apiresponse)
    {
        AlbumDetailActivity.onAlbumTracksLoaded(activity, apiresponse);
    }

    /**
     * The failed response is not inspected and no error is shown.
     */
    @Override
    public final void onFailure(ApiResponse apiresponse)
    {
    	AlbumDetailActivity.dismissProgressDialog(activity);
    }
}
