/*
 * A delete task for an album path that updates the app's media provider once the device reports
 * success. Audio albums are passed to saveAlbum with true. One non-audio album with a fixed id is
 * saved the same way and then has each of its tracks removed.
 */
package com.lannorix.car.sync;

import android.content.Context;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

public final class AlbumDeleteTask extends DeleteTask {
    private Album album = null;

    public AlbumDeleteTask(Context context, HardWareBinder binder, String path, Album album) {
        super(context, binder, path);
        this.album = album;
        new StringBuilder().append(path);
    }

    @Override
    protected final void onDeleteSuccess() {
        super.onDeleteSuccess();
        new StringBuilder().append(this.album);
        // Audio albums return here, so the fixed-id branch below only ever sees non-audio albums.
        if (this.album.getType() == TrackType.AUDIO.getIntValue()) {
            BaseApplication.instance.mediaProvider.saveAlbum(this.album, true);
            return;
        }
        if (this.album.getId() == -19890731) {
            BaseApplication.instance.mediaProvider.saveAlbum(this.album, true);
            for (Track track : this.album.getTrackList()) {
                BaseApplication.instance.mediaProvider.removeTrack(track);
            }
        }
    }

    @Override
    protected final void onDeleteFailed() {
        super.onDeleteFailed();
        new StringBuilder("onDeleteFail ").append(this.album);
    }
}
