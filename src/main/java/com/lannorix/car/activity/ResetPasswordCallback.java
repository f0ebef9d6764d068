/*
 * Handles the reset-password response. On success it stores the returned user key, marks the user
 * as logged in, opens MainActivity and closes the register screen; on failure it clears the
 * logged-in flag, re-enables the buttons and shows the code error hint.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.UserInfo;

final class ResetPasswordCallback extends ResponseCallback {
    final RegisterActivity activity;

    ResetPasswordCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        if (apiResponse != null) {
            this.activity.setProgressVisible(false);
            this.activity.passwordCheckHint.setVisibility(View.GONE);
            // The key is saved before MainActivity starts.
            String user_key = ((UserInfo) apiResponse.data).getUser_key();
            AppConfig.getInstance().putString("user_key", user_key);
            AppConfig.getInstance().putBoolean("has_logined", true);
            MainActivity.launch(this.activity);
            this.activity.finish();
            return;
        }
        // A null response hides progress and shows a failure toast, leaving the login flag
        // untouched.
        this.activity.setProgressVisible(false);
        Toast.makeText(this.activity, "重置密码失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(ApiResponse apiResponse) {
        this.activity.setButtonsClickable(true);
        this.activity.setProgressVisible(false);
        // Set to false so a failed reset leaves no logged-in state behind.
        AppConfig.getInstance().putBoolean("has_logined", false);
        this.activity.passwordCheckHint.setVisibility(View.VISIBLE);
        this.activity.passwordCheckHint.setText(this.activity.getResources().getText(R.string.register_code_error));
    }
}
