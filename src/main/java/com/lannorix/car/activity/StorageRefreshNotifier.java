package com.lannorix.car.activity;

/**
 * On the UI thread, tells the activity to refresh its storage display unless its lifecycle has
 * ended.
 */
final class StorageRefreshNotifier implements Runnable {
    final SyncStatusListener outer;

    StorageRefreshNotifier(SyncStatusListener listener) {
        this.outer = listener;
    }

    @Override
    public final void run() {
        if (!this.outer.activity.isLifeCycleEnded()) {
            this.outer.activity.onHardWareStorageRefresh();
        }
    }
}
