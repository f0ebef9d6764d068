/*
 * Handles the check of whether a phone number is already registered on the register screen, and
 * keeps the number so it can chain the verify-code request. A zero in data.data shows the
 * not-registered hint and stops. Any other value hides the hint and requests a code through
 * RegisterRequestCallback, which later restores the controls. A null response or a failure shows a
 * network toast.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;

/** 检测电话号码是否已存在 */
final class RegisterPhoneCheckCallback extends ResponseCallback {
    final RegisterActivity activity;
    final String phone;

    RegisterPhoneCheckCallback(RegisterActivity activity, String s) {
        this.activity = activity;
        phone = s;
    }

    @Override
    public final void onSuccess(ApiResponse data) {
        if (data != null) {
            // data.data must hold an Integer here, because any other type makes the cast throw.
            if (((Integer) data.data).intValue() == 0) { // 电话号码未注册
                activity.passwordCheckHint.setText(activity.getResources().getText(R.string.register_phone_not_exist));
                activity.passwordCheckHint.setVisibility(View.VISIBLE);
                activity.setIdentifyEnabled(true);
                activity.setProgressVisible(false);
            } else {
                activity.passwordCheckHint.setVisibility(View.GONE);
                // 获取验证码
                ApiClientProvider.getInstance().requestVerifyCode(activity, phone, new RegisterRequestCallback(this));
            }
        } else {
            Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
            activity.setProgressVisible(false);
        }
    }

    @Override
    public final void onFailure(ApiResponse data) {
        activity.setIdentifyEnabled(true);
        Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
        activity.setProgressVisible(false);
    }
}
