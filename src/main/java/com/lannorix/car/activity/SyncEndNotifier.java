package com.lannorix.car.activity;

/**
 * Reports a finished sync to the activity on the UI thread, unless its lifecycle has ended.
 */
final class SyncEndNotifier implements Runnable {
    final SyncStatusListener outer;

    SyncEndNotifier(SyncStatusListener listener) {
        this.outer = listener;
    }

    @Override
    public final void run() {
        if (!this.outer.activity.isLifeCycleEnded()) {
            this.outer.activity.onSyncEnd();
        }
    }
}
