/*
 * Feeds the protocol request back to ProtocolActivity: start, progress and success responses all
 * go to showProtocol, so the screen is updated at each stage, while a failure changes nothing.
 */
package com.lannorix.car.activity;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;

final class ProtocolRequestCallback extends ResponseCallback {
    final ProtocolActivity activity;

    ProtocolRequestCallback(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        ProtocolActivity.showProtocol(this.activity, apiResponse);
    }

    /**
     * A failure leaves whatever earlier stages displayed.
     */
    @Override
    public final void onFailure(ApiResponse apiResponse) {
    }

    @Override
    public final void onStart(ApiResponse apiResponse) {
        ProtocolActivity.showProtocol(this.activity, apiResponse);
    }

    @Override
    public final void onProgress(ApiResponse apiResponse) {
        ProtocolActivity.showProtocol(this.activity, apiResponse);
    }
}
