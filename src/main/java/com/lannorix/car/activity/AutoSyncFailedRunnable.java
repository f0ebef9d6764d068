/*
 * Shows the short "auto sync set failed" toast. AutoSyncSwitchCallback.onFailure posts it to the
 * UI thread, and it uses the application context of that callback's activity.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;

final class AutoSyncFailedRunnable implements Runnable {
    final AutoSyncSwitchCallback callback;

    AutoSyncFailedRunnable(AutoSyncSwitchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.activity.getApplicationContext(), R.string.auto_sync_set_failed, Toast.LENGTH_SHORT).show();
    }
}
