/*
 * Handles the server's answer to whether a phone number is already registered. If it is, an exists
 * hint is shown and the identify button is re-enabled; otherwise a verification code is requested
 * for the same phone, with RegisterCodeCallback handling that reply.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;

final class PhoneCheckCallback extends ResponseCallback {
    final RegisterActivity activity;
    final String phone;

    PhoneCheckCallback(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        if (apiResponse != null) {
            // A data value of 1 means already registered; any other value, such as 0, goes on to
            // the code request.
            if (1 == ((Integer) apiResponse.data).intValue()) {
                this.activity.passwordCheckHint.setText(this.activity.getResources().getText(R.string.register_phone_exist));
                this.activity.passwordCheckHint.setVisibility(View.VISIBLE);
                this.activity.setIdentifyEnabled(true);
                this.activity.setProgressVisible(false);
                return;
            }
            this.activity.passwordCheckHint.setVisibility(View.GONE);
            // Progress stays visible because the follow-up request is still running; this callback
            // is handed to RegisterCodeCallback.
            ApiClientProvider.getRequester().requestVerificationCode(this.activity, this.phone, new RegisterCodeCallback(this));
            return;
        }
        // A null response is treated the same as a network failure.
        Toast.makeText(this.activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
        this.activity.setProgressVisible(false);
    }

    @Override
    public final void onFailure(ApiResponse apiResponse) {
        // Re-enabling the identify button lets the user retry the check.
        this.activity.setIdentifyEnabled(true);
        Toast.makeText(this.activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
        this.activity.setProgressVisible(false);
    }
}
