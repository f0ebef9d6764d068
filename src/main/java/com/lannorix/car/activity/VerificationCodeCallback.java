/*
 * Reports the result of a verification code check on RegisterActivity: success hides the error
 * hint, and failure shows the code error hint with a network toast.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;

final class VerificationCodeCallback extends ResponseCallback {
    final RegisterActivity activity;

    VerificationCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        // A null response only shows the toast and leaves the hint as it was.
        if (apiResponse != null) {
            this.activity.passwordCheckHint.setVisibility(View.GONE);
        } else {
            Toast.makeText(this.activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(ApiResponse apiResponse) {
        this.activity.passwordCheckHint.setVisibility(View.VISIBLE);
        this.activity.passwordCheckHint.setText(this.activity.getResources().getText(R.string.register_code_error));
        Toast.makeText(this.activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
    }
}
