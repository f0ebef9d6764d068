/*
 * Relays sync state changes to a BaseActivity and to the default EventBus. Each callback queues a
 * runnable on the activity's UI thread. Disconnect, end, cancel and interrupt also post a
 * SyncFinishEvent with the matching status, while begin and step only update the UI. The event is
 * posted from the calling thread right after the runnable is handed over, without waiting for it
 * to run.
 */
package com.lannorix.car.activity;

import com.lannorix.car.callback.SyncStateHolder;
import com.lannorix.car.event.SyncFinishEvent;

import de.greenrobot.event.EventBus;

final class SyncStatusListener implements SyncStateHolder {
    final BaseActivity activity;

    SyncStatusListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDisconnect() {
        activity.runOnUiThread(new SyncDisconnectRunnable(this));
        SyncFinishEvent event = new SyncFinishEvent();
        event.status = SyncFinishEvent.SyncStatus.STATUS_DICONNECT;
        EventBus.getDefault().post(event);
    }

    @Override
    public final void onSyncBegin() {
        // The start of a sync has no finish event; only the UI is told.
        activity.runOnUiThread(new SyncingNotifier(this));
    }

    @Override
    public final void onSyncEnd() {
        activity.runOnUiThread(new SyncEndNotifier(this));
        final SyncFinishEvent event = new SyncFinishEvent();
        event.status = SyncFinishEvent.SyncStatus.STATUS_END;
        EventBus.getDefault().post(event);
    }

    @Override
    public final void onSyncCancel() {
        activity.runOnUiThread(new SyncCancelNotifier(this));
        final SyncFinishEvent event = new SyncFinishEvent();
        event.status = SyncFinishEvent.SyncStatus.STATUS_CANCEL;
        EventBus.getDefault().post(event);
    }

    @Override
    public final void onSyncInterrupt() {
        activity.runOnUiThread(new SyncInterruptNotifier(this));
        final SyncFinishEvent event = new SyncFinishEvent();
        event.status = SyncFinishEvent.SyncStatus.STATUS_INTERRUPT;
        EventBus.getDefault().post(event);
    }

    @Override
    public final void onSyncStep() {
        // Each step only queues a UI runnable and posts no event.
        activity.runOnUiThread(new StorageRefreshNotifier(this));
    }
}
