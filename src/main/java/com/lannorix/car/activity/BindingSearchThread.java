/*
 * Runnable for BindingActivity that clears locally stored sync data in this order: synced tracks,
 * their index entries, then the other custom albums.
 */
package com.lannorix.car.activity;

import com.lannorix.car.provider.TrackAlbumStore;

final class BindingSearchThread implements Runnable {

    final BindingActivity activity;
    
    BindingSearchThread(BindingActivity bindingActivity) {
        activity = bindingActivity;
    }
    
    @Override
    public final void run() {
        TrackAlbumStore.deleteSyncedTracks();
        TrackAlbumStore.deleteSyncedIndexEntries();
        TrackAlbumStore.deleteOtherCustomAlbums();
    }
}
