/*
 * Takes each album id in the update response and finds the matching stored album and the marked
 * track of that album. It then asks the service to request the latest contents for them.
 */
package com.lannorix.car.service;

import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

final class AlbumUpdateThread extends Thread {
    final AlbumUpdateCallback callback;
    final ApiResponse response;

    AlbumUpdateThread(AlbumUpdateCallback callback, ApiResponse response) {
        super();

        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        super.run();
        List<Album> albums = TrackAlbumStore.getLannorixAudioAlbumList();

        // The response data must be an ArrayList of Integer album ids.
        ArrayList<Integer> updateIds = (ArrayList<Integer>) response.data;
        for (Integer updateId : updateIds) {
            Album album = null;
            // If several stored albums share the id, the last one wins; if none matches, album
            // stays null and is passed on as null.
            for (Album item : albums) {
                if (item.getId() == updateId.intValue()) {
                    album = item;
                }
            }
            // trackId stays 0 when no marked track belongs to this album; if several match, the
            // last one is used.
            int trackId = 0;
            for (Track item : callback.service.markedTracks) {
                if (item.getAlbumId() == updateId.intValue()) {
                    trackId = item.getId();
                }
            }

            AlbumAutoUpdateAlarmService.requestLatestContents(callback.service, album, updateId, trackId, callback.timestamp);
        }
    }
}
