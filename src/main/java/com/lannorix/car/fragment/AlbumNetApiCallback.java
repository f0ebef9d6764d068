/*
 * Forwards the result of an album detail request to its fragment: success goes to
 * AlbumNetDetailFragment.postResult, and failure calls the fragment's showNetworkError.
 */
package com.lannorix.car.fragment;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;

final class AlbumNetApiCallback extends ResponseCallback
{
    final AlbumNetDetailFragment fragment;

    AlbumNetApiCallback(AlbumNetDetailFragment albumnetdetailfragment)
    {
        super();
        fragment = albumnetdetailfragment;
    }

    @Override
    public final void onSuccess(ApiResponse apiresponse)
    {
        AlbumNetDetailFragment.postResult(fragment, apiresponse);
    }

    @Override
    public final void onFailure(ApiResponse apiresponse)
    {
        fragment.showNetworkError();
    }
}
