/*
 * Handles the registration response. On success it saves the returned user key and a registered
 * flag in AppConfig, opens UserInfoActivity and closes the register screen; on failure it shows
 * the code error hint and re-enables the buttons.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.UserInfo;

final class RegisterCallback extends ResponseCallback {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        if (apiResponse != null) {
            this.activity.setProgressVisible(false);
            this.activity.passwordCheckHint.setVisibility(View.GONE);
            // The data is read as UserInfo, and its key is saved before the next screen starts.
            String user_key = ((UserInfo) apiResponse.data).getUser_key();
            AppConfig.getInstance().putString("user_key", user_key);
            AppConfig.getInstance().putBoolean("has_registered", true);
            // The register screen is finished right after the launch so Back does not return to
            // it.
            UserInfoActivity.launch(this.activity, Boolean.valueOf(false));
            this.activity.finish();
            return;
        }
        // A null response is treated as a network error and only hides progress.
        Toast.makeText(this.activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
        this.activity.setProgressVisible(false);
    }

    @Override
    public final void onFailure(ApiResponse apiResponse) {
        Toast.makeText(this.activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
        this.activity.passwordCheckHint.setText(this.activity.getResources().getText(R.string.register_code_error));
        this.activity.passwordCheckHint.setVisibility(View.VISIBLE);
        this.activity.setProgressVisible(false);
        // Re-enabled so the user can correct the code and submit again.
        this.activity.setButtonsClickable(true);
    }
}
