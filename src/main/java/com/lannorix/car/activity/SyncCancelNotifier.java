package com.lannorix.car.activity;

/**
 * Reports a cancelled sync to the activity on the UI thread, unless its lifecycle has ended.
 */
final class SyncCancelNotifier implements Runnable {
    final SyncStatusListener outer;

    SyncCancelNotifier(SyncStatusListener listener) {
        this.outer = listener;
    }

    @Override
    public final void run() {
        if (!this.outer.activity.isLifeCycleEnded()) {
            this.outer.activity.onSyncCancel();
        }
    }
}
