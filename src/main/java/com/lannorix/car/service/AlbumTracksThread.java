/*
 * Stores the tracks of one album that AlbumTracksCallback fetched. It records their ids, saves the
 * album flagged as updated, and batch-saves only the tracks not already in the store, after
 * filling in fields taken from the album.
 */
package com.lannorix.car.service;

import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

final class AlbumTracksThread extends Thread {
    final AlbumTracksCallback callback;
    final ApiResponse response;

    AlbumTracksThread(AlbumTracksCallback callback, ApiResponse response) {
        super();
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        super.run();

        // The response data must be an ArrayList of Track; any other type throws
        // ClassCastException on this thread.
        ArrayList<Track> tracks = (ArrayList<Track>) response.data;
        AlbumAutoUpdateAlarmService.saveNewTrackIds(callback.albumId, tracks);
        // The flag is set before saveAlbum, so the stored album carries it.
        callback.album.setShowUpdate(true);
        ArrayList<Track> addTracks = new ArrayList<Track>();
        TrackAlbumStore.saveAlbum(callback.album);
        for (Track track : tracks) {
            if (!TrackAlbumStore.isTrackExists(track)) {
                track.setStatus(0);
                // A track with album id 0 is attached to the callback's album; a nonzero id is
                // kept.
                if (track.getAlbumId() == 0) {
                    track.setAlbumId(callback.album.getId());
                }
                track.setAlbumTitle(callback.album.getTitle());
                track.setType(callback.album.getType());
                track.setSource(callback.album.getSource());
                addTracks.add(track);
            }
        }

        new StringBuilder("下的节目不存在。addTracks ").append(addTracks.size());
        TrackAlbumStore.batchSaveTracks(addTracks);
    }
}
