/*
 * Receives the result of an auto sync setting command. On success it stores the new setting, pings
 * the activity's handler and shows a success toast. On failure it shows the failure toast on the
 * UI thread.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class AutoSyncSwitchCallback implements ItemCallback {
    final AutoSyncActivity activity;
    final boolean enableSync;

    AutoSyncSwitchCallback(AutoSyncActivity rawActivity, boolean enable) {
        activity = rawActivity;
        enableSync = enable;
    }

    @Override
    public final void onResult(SyncCommand command) {
        // A null command or an unsuccessful one does nothing at all, not even the failure toast.
        if (command != null && command.isSuccess()) {
            // The stored value is the negation of the flag given at construction: a callback built
            // with true writes "false".
            activity.syncManager.putString("conf_auto_synchronize", String.valueOf(!enableSync));
            activity.handler.sendEmptyMessage(0);
            Toast.makeText(activity.getApplicationContext(), R.string.auto_sync_set_success, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure() {
        // The failure toast is posted through runOnUiThread, unlike the success toast above, which
        // is shown directly.
        activity.runOnUiThread(new AutoSyncFailedRunnable(this));
    }
}
