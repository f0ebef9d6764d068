/*
 * Passes album-click events from the adapter to CarAlbumManagementActivity: each onAlbumClick
 * hands the clicked album and the held activity to its static deleteAlbum.
 */
package com.lannorix.car.activity;

import com.lannorix.car.adapter.OnAlbumClickListener;
import com.lannorix.lib.api2.model.Album;

final class AlbumAdapterListener implements OnAlbumClickListener {

    final CarAlbumManagementActivity activity;
    
    AlbumAdapterListener(CarAlbumManagementActivity carAlbumManagementActivity) {
        activity = carAlbumManagementActivity;
    }
    
    @Override
    public final void onAlbumClick(Album album) {
        CarAlbumManagementActivity.deleteAlbum(activity, album);
    }
}
