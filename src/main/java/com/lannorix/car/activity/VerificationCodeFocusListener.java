/*
 * When a RegisterActivity field gains focus, reads the phone and code fields and, if validateCode
 * accepts them, posts mobile and code to /register/checkVerificationCode; the reply is parsed by
 * StatusParser and handed to VerificationCodeCallback.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.parser.StatusParser;

import java.util.HashMap;
import java.util.Map;

final class VerificationCodeFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    VerificationCodeFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // validateCode takes no arguments, so both activity fields are refreshed before it is
            // called.
            this.activity.mobile = this.activity.mobileEdit.getText().toString();
            this.activity.code = this.activity.identifyCodeEdit.getText().toString();
            if (this.activity.validateCode()) {
                String code = this.activity.code;
                String mobile = this.activity.mobile;
                LannorixApiRequester requester = ApiClientProvider.getRequester();
                VerificationCodeCallback verificationCodeCallback = new VerificationCodeCallback(this.activity);
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("mobile", mobile);
                hashMap.put("code", code);
                ApiTask task = new ApiTask(this.activity, requester.config).setRequest(requester.buildUrl("/register/checkVerificationCode"), hashMap);
                // The parser is set before start() so the reply is read as a status.
                task.parser = new StatusParser();
                task.start(verificationCodeCallback);
            }
        }
    }
}
