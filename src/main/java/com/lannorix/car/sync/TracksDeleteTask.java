/*
 * An upload task that, when FileUploadTask reaches deleteSyncedFile, removes each listed track
 * from the given album in the media provider. The fourth constructor argument is handed to the
 * base as its local path.
 */
package com.lannorix.car.sync;

import android.content.Context;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.List;

public class TracksDeleteTask extends FileUploadTask {
    private static final String TAG = TracksDeleteTask.class.getName();
    private Album album;
    private List<Track> tracks;

    public TracksDeleteTask(Context context, HardWareBinder connection, String path, String name, Album album, List<Track> tracks) {
        super(context, connection, path, name);
        this.album = album;
        this.tracks = tracks;
    }

    @Override
    protected final void deleteSyncedFile() {
        super.deleteSyncedFile();
        new StringBuilder("album: ").append(this.album);
        new StringBuilder("track: ").append(this.tracks);
        // A null list skips the loop, an empty one changes nothing, and every track is removed
        // from the same album.
        if (this.tracks != null) {
            for (Track track : this.tracks) {
                BaseApplication.instance.mediaProvider.removeTrackFromAlbum(this.album, track);
            }
        }
    }
}
