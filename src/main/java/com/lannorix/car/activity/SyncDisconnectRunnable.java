/*
 * Runs on the UI thread after SyncStatusListener reports a disconnect. It calls the activity's
 * onSyncDisconnect only while the activity's lifecycle has not ended.
 */
package com.lannorix.car.activity;

final class SyncDisconnectRunnable implements Runnable {
    final SyncStatusListener listener;

    SyncDisconnectRunnable(SyncStatusListener syncStatusListener) {
        this.listener = syncStatusListener;
    }

    @Override
    public final void run() {
        if (!listener.activity.isLifeCycleEnded()) {
            listener.activity.onSyncDisconnect();
        }
    }
}
