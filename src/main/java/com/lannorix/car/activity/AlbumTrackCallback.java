/*
 * Finishes a deferred play started by AlbumItemClickListener. It holds the tapped track and its
 * index, copies the 16 and 32 kbit URLs from a successful response onto that track, and then plays
 * the index on the listener's album activity.
 */
package com.lannorix.car.activity;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Track;

final class AlbumTrackCallback extends ResponseCallback {
    final AlbumItemClickListener listener;
    final Track track;
    final int position;

    AlbumTrackCallback(AlbumItemClickListener albumItemClickListener, Track track, int position) {
        this.listener = albumItemClickListener;
        this.track = track;
        this.position = position;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // The response can arrive after the user has left, so nothing is done if the activity is
        // gone or finishing.
        if (listener.albumActivity == null || listener.albumActivity.isFinishing()) {
            return;
        }
        // A non-zero code is treated like a failure: nothing is played.
        if (response != null && response.code == 0) {
            Track d = (Track) response.data;
            // If the data is null, the track keeps its existing URLs, but playback is still
            // attempted.
            if (d != null) {
                track.setTrackUrl16kbits(d.getTrackUrl16kbits());
                track.setTrackUrl32kbits(d.getTrackUrl32kbits());
            }
            AlbumDetailActivity.playTrack(listener.albumActivity, position);
        }
    }

    @Override
    public final void onFailure(ApiResponse response) {
        if (listener.albumActivity == null || listener.albumActivity.isFinishing()) {
            return;
        }
    }
}
