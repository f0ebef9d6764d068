package com.lannorix.car.activity;

/**
 * Reports that a sync is in progress to the activity on the UI thread, unless its lifecycle has
 * ended.
 */
final class SyncingNotifier implements Runnable {
    final SyncStatusListener outer;

    SyncingNotifier(SyncStatusListener listener) {
        this.outer = listener;
    }

    @Override
    public final void run() {
        if (!this.outer.activity.isLifeCycleEnded()) {
            this.outer.activity.onSyncing();
        }
    }
}
