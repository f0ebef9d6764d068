/*
 * Refreshes the auto sync screen's state for every message the handler receives, unless the
 * activity is finishing, and always reports the message as handled.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.os.Message;

final class AutoSyncHandlerCallback implements Handler.Callback {
    final AutoSyncActivity activity;

    AutoSyncHandlerCallback(AutoSyncActivity rawActivity) {
        activity = rawActivity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if(!activity.isFinishing()) {
            activity.updateSyncState();
        }
        return true;
    }
}
