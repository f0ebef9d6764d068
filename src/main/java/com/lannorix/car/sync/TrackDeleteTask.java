/*
 * A delete task for one track's path that removes the track from its album through the media
 * provider after the device confirms the delete.
 */
package com.lannorix.car.sync;

import android.content.Context;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

public final class TrackDeleteTask extends DeleteTask {
    private Album album = null;
    private Track track = null;

    public TrackDeleteTask(Context context, HardWareBinder binder, String path, Album album, Track track) {
        super(context, binder, path);
        this.track = track;
        this.album = album;
    }

    @Override
    protected final void onDeleteSuccess() {
        super.onDeleteSuccess();
        // A null track leaves the provider untouched, even though TaskCallback has already
        // reported success to the job listener.
        if (this.track != null) {
            new StringBuilder().append(this.album);
            new StringBuilder().append(this.track);
            new StringBuilder().append(BaseApplication.instance.mediaProvider.removeTrackFromAlbum(this.album, this.track));
        }
    }

    @Override
    protected final void onDeleteFailed() {
        super.onDeleteFailed();
    }
}
