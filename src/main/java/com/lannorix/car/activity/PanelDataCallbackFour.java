/*
 * Routes a track request's outcome to the activity: a success goes with its response to
 * handleTracksResponse, and a failure goes to handleTracksFailure, which receives only the
 * activity.
 */
package com.lannorix.car.activity;

final class PanelDataCallbackFour extends com.lannorix.lib.api2.ResponseCallback {
    final BaseSlidingPanelActivity outer;

    PanelDataCallbackFour(BaseSlidingPanelActivity activity) {
        this.outer = activity;
    }

    @Override
    public final void onSuccess(com.lannorix.lib.api2.ApiResponse response) {
        BaseSlidingPanelActivity.handleTracksResponse(this.outer, response);
    }

    @Override
    public final void onFailure(com.lannorix.lib.api2.ApiResponse response) {
        BaseSlidingPanelActivity.handleTracksFailure(this.outer);
    }
}
