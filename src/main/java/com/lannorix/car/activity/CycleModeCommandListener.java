/*
 * Handles the reply to a cycle-mode command sent from PlayerRemoteActivity: any result pushes the
 * activity's selected play mode to HardWareHelper, and a failure shows a long toast.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class CycleModeCommandListener implements ItemCallback {
    final PlayerRemoteActivity activity;

    CycleModeCommandListener(PlayerRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(SyncCommand syncCommand) {
        if (syncCommand != null) {
            syncCommand.isSuccess();
        }
        String[] strArr = new String[2];
        strArr[0] = "debugcycleMode onSuccess HardWareHelper.setCycleMode";
        strArr[1] = this.activity.playModeValues[this.activity.getPlayModeIndex()];
        // Runs whatever the reply says, even for a null syncCommand; the mode string is
        // playModeValues at the activity's current playModeIndex.
        HardWareHelper.setCycleMode(this.activity.playModeValues[this.activity.playModeIndex]);
    }

    @Override
    public final void onFailure() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_send_command), Toast.LENGTH_LONG).show();
    }
}
