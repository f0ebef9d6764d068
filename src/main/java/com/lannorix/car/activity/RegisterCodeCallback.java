/*
 * Handles the verify-code request started from the phone check. Both outcomes re-enable the
 * identify control and hide the progress indicator, and only a success starts the activity's
 * resend countdown listener.
 */
package com.lannorix.car.activity;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;

/**
 * 获取验证码
 */
final class RegisterCodeCallback extends ResponseCallback {
    final PhoneCheckCallback owner;

    RegisterCodeCallback(PhoneCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(ApiResponse data) {
        owner.activity.setIdentifyEnabled(true);
        // 启动计时
        owner.activity.listener.start();
        owner.activity.setProgressVisible(false);
    }

    @Override
    public final void onFailure(ApiResponse data) {
        owner.activity.setIdentifyEnabled(true);
        owner.activity.setProgressVisible(false);
    }
}
