/*
 * Handles the firmware-version request. A success goes straight to the activity's processing
 * unless the activity is finishing. A failure is handed to FirmwareVersionResultRunnable on the UI
 * thread, which chooses between an upgrade prompt and an error dialog.
 */
package com.lannorix.car.activity;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;

final class FirmwareVersionCallback extends ResponseCallback {
    final RomUpgradeActivity activity;

    FirmwareVersionCallback(RomUpgradeActivity romUpgradeActivity) {
        this.activity = romUpgradeActivity;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        if (!activity.isFinishing()) {
            activity.firmWaveVersionProcess(result);
        }
    }

    @Override
    public void onFailure(final ApiResponse result) {
        activity.runOnUiThread(new FirmwareVersionResultRunnable(this, result));
    }
}
