/*
 * On a worker thread, clears synced tracks, then synced index entries, then other custom albums
 * from the track store, in that order.
 */
package com.lannorix.car.activity;

import com.lannorix.car.provider.TrackAlbumStore;

final class ProviderDataRefreshTask implements Runnable {
    final HardWareConnectionListener outer;

    ProviderDataRefreshTask(HardWareConnectionListener listener) {
        this.outer = listener;
    }

    @Override
    public final void run() {
        TrackAlbumStore.deleteSyncedTracks();
        TrackAlbumStore.deleteSyncedIndexEntries();
        TrackAlbumStore.deleteOtherCustomAlbums();
    }
}
