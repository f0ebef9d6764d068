/*
 * Completes the verify-code request. On both outcomes it hides progress and re-enables the
 * identify control. On success it also starts the resend countdown, unless the response code is
 * 30011.
 */
package com.lannorix.car.activity;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;

/** 获取验证码 */
final class RegisterRequestCallback extends ResponseCallback {
    final RegisterPhoneCheckCallback owner;

    RegisterRequestCallback(RegisterPhoneCheckCallback registerPhoneCheckCallback) {
        owner = registerPhoneCheckCallback;
    }

    @Override
    public final void onSuccess(ApiResponse data) {
        owner.activity.setProgressVisible(false);
        owner.activity.setIdentifyEnabled(true);
        if (data.code != 30011) { // 启动计时
            owner.activity.listener.start();
        }
    }

    @Override
    public final void onFailure(ApiResponse data) {
        owner.activity.setIdentifyEnabled(true);
        owner.activity.setProgressVisible(false);
    }
}
