package com.lannorix.car.activity;

/**
 * Reports an interrupted sync to the activity on the UI thread, unless the activity's lifecycle
 * has ended.
 */
final class SyncInterruptNotifier implements Runnable {
    final SyncStatusListener outer;

    SyncInterruptNotifier(SyncStatusListener listener) {
        this.outer = listener;
    }

    @Override
    public final void run() {
        if (!this.outer.activity.isLifeCycleEnded()) {
            this.outer.activity.onSyncInterrupt();
        }
    }
}
