/*
 * Runs on the UI thread after a failed firmware-version request. It still compares the device
 * version with the server ROM version cached in AppConfig for the device type. A negative
 * comparison opens the waiting-upgrade prompt for that server version; otherwise a tip dialog
 * explains the failure.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;

import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.util.StringUtils;

final class FirmwareVersionResultRunnable implements Runnable {
    final ApiResponse result;
    final FirmwareVersionCallback owner;

    FirmwareVersionResultRunnable(FirmwareVersionCallback firmwareVersionCallback,ApiResponse apiResponse) {
        owner = firmwareVersionCallback;
        result = apiResponse;
    }

    @Override
    public void run() {
        // The whole step is skipped while the activity is finishing, so no prompt or dialog is
        // built for a closing screen.
        if (!owner.activity.isFinishing()) {
            int i = StringUtils.compareVersion(owner.activity.mDeviceVersion, AppConfig.getServerRomVersion(owner.activity.mDeviceType));
            if (i < 0) {
                // 弹出对话框 升级
                owner.activity.toShowWaitingUpgrade(AppConfig.getServerRomVersion(owner.activity.mDeviceType));
            } else {
                // The server message is used only when it is present, non-empty and not the
                // literal "errror". For example, a null result or the message "errror" both fall
                // back to the please-connect-and-retry string.
                String message = result != null && !TextUtils.isEmpty(result.message)
                        && !result.message.equals("errror") ? result.message : owner.activity.getResources()
                        .getString(R.string.please_connect_internet_and_reTry);

                // 弹出提示对话框
                CommonDialogBuilder builder = new CommonDialogBuilder(owner.activity);
                builder.message = message;
                builder.title = owner.activity.getResources().getString(R.string.tip);
                builder.create().show();
            }
        }
    }
}
