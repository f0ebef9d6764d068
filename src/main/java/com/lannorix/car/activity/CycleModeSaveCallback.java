/*
 * Completes a save of the chosen cycle mode. A successful reply records the mode in the activity
 * and in HardWareHelper and sets RESULT_OK; a null or failed reply, or onFailure, posts 888 so the
 * handler shows the failure.
 */
package com.lannorix.car.activity;

import android.app.Activity;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class CycleModeSaveCallback implements ItemCallback {
    final CycleModeActivity activity;
    final String mode;

    CycleModeSaveCallback(CycleModeActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onResult(SyncCommand syncCommand) {
        if (syncCommand == null || !syncCommand.isSuccess()) {
            // 888: saving the mode failed
            this.activity.handler.sendEmptyMessage(888);
            return;
        }
        // Runs only after success, so a rejected save leaves currentMode and the result untouched.
        // For example, picking "2" with a failed reply keeps the previous mode.
        activity.currentMode = mode;
        HardWareHelper.setCycleMode(mode);
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public final void onFailure() {
        this.activity.handler.sendEmptyMessage(888);
    }
}
