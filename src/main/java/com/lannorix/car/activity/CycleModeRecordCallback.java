/*
 * Receives the cycle mode read from the device. When the command succeeded with a non-empty value,
 * it hands the mode to the activity's handler as message 777, so CycleModeMessageHandler applies
 * it or drops it if the activity has gone. Failed replies, empty values and onFailure change
 * nothing.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class CycleModeRecordCallback implements ItemCallback {
    final CycleModeActivity activity;

    CycleModeRecordCallback(CycleModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(SyncCommand syncCommand) {
        if (syncCommand != null && syncCommand.isSuccess()) {
            String mode = syncCommand.value;
            if (!TextUtils.isEmpty(mode)) {
                // 777: apply the mode reported by the device
                activity.handler.obtainMessage(777, mode).sendToTarget();
            }
        }
    }

    @Override
    public final void onFailure() {
    }
}
