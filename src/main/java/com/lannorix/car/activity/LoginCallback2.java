/*
 * Handles the login API reply. On a non-null response it stores the returned user key and starts a
 * second request to /user/get, whose result UserInfoCallback handles. It then marks the user as
 * logged in, opens MainActivity and finishes the login screen. A null response shows a toast. A
 * failure marks the user as logged out, puts the password error text back on screen and re-enables
 * the login controls.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.lib.api2.parser.UserInfoParser;

import java.util.HashMap;
import java.util.Map;

final class LoginCallback2 extends ResponseCallback {
    final LoginActivity activity;

    LoginCallback2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        if(response != null) {
            activity.passwordErrorText.setVisibility(View.GONE);
            // The data is assumed to be a UserInfo. lastPhone here holds the user key, which is
            // also written to AppConfig under user_key.
            final UserInfo userInfo = (UserInfo) response.data;
            activity.lastPhone = userInfo.getUser_key();
            AppConfig.getInstance().putString("user_key", activity.lastPhone);
            // request the full profile for the returned user key
            final LoginActivity loginActivity = activity;
            final String userKey = activity.lastPhone;
            final LannorixApiRequester requester = ApiClientProvider.getRequester();
            final UserInfoCallback callback = new UserInfoCallback(loginActivity);
            final Map<String, String> params = new HashMap<>();
            params.put("user_key", userKey);
            // The request carries only user_key and uses UserInfoParser, so UserInfoCallback
            // receives a UserInfo.
            final ApiTask task = new ApiTask(loginActivity, requester.client).setRequest(requester.buildUrl("/user/get"), params);
            task.parser = new UserInfoParser();
            task.start(callback);
            // The profile result is not used here: the login flag, the main screen and finish()
            // follow straight after the request is started.
            AppConfig.getInstance().putBoolean("has_logined", true);
            MainActivity.start(activity);
            activity.setProgressVisible(false);
            activity.finish();
        } else {
            Toast.makeText(activity, "登陆失败", Toast.LENGTH_SHORT).show();
            activity.setProgressVisible(false);
        }
    }

    @Override
    public final void onFailure(ApiResponse response) {
        // Clearing has_logined here means a failed attempt also undoes any login state stored
        // earlier.
        AppConfig.getInstance().putBoolean("has_logined", false);
        activity.passwordErrorText.setText(activity.getResources().getText(R.string.login_password_error));
        activity.passwordErrorText.setVisibility(View.VISIBLE);
        activity.setProgressVisible(false);
        activity.setLoginEnabled(true);
        activity.forgetPasswordText.setClickable(true);
    }
}
