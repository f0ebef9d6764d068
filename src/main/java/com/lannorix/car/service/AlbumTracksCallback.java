/*
 * Receives the track list of one album from an API request and hands it to a new
 * AlbumTracksThread, which stores the album and its new tracks. Failures are ignored.
 */
package com.lannorix.car.service;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Album;

final class AlbumTracksCallback extends ResponseCallback {
    final AlbumAutoUpdateAlarmService service;
    final int albumId;
    final Album album;

    AlbumTracksCallback(AlbumAutoUpdateAlarmService service, int albumId, Album album) {
        super();
        this.service = service;
        this.albumId = albumId;
        this.album = album;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // Storage work runs on its own thread, so this callback returns at once.
        Thread tracksThread = new AlbumTracksThread(this, response);
        tracksThread.start();
    }

    @Override
    public final void onFailure(ApiResponse response) {
    }
}
