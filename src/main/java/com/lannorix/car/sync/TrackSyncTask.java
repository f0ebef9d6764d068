/*
 * An upload task for one track that keeps the local file. When FileUploadTask reaches
 * deleteSyncedFile, the track gets status 100 and is stored through the dao, and its track file is
 * deleted. If an album is set, the album is removed from the provider and the track is then
 * updated against it with status 100.
 */
package com.lannorix.car.sync;

import android.content.Context;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

public final class TrackSyncTask extends FileUploadTask {
    Album album;
    int doneCount = 0;
    Track mTrack;
    int totalCount = 0;

    public TrackSyncTask(Context context, HardWareBinder binder, String path, String localPath) {
        super(context, binder, path, localPath);
        // Set after the base constructor runs, so it replaces whatever value that constructor gave
        // it.
        this.deleteLocalFile = false;
    }

    /**
     * Builds the progress text from counts that callers set, e.g. doneCount 3 and totalCount 10
     * end the text with "3/10".
     */
    final void updateStatusText() {
        this.statusText = "正在同步:  " + this.doneCount + "/" + this.totalCount;
    }

    @Override
    protected final void deleteSyncedFile() {
        super.deleteSyncedFile();
        if (this.mTrack != null) {
            this.mTrack.setStatus(100);
            BaseApplication.instance.mediaProvider.dao.updateTrack(this.mTrack);
            FileUtils.deleteTrackFile(this.mTrack);
            if (this.album != null) {
                new StringBuilder("album ").append(this.album.getType()).append(this.album);
                new StringBuilder("mTrack ").append(this.mTrack);
                BaseApplication.instance.mediaProvider.removeAlbum(this.album);
                BaseApplication.instance.mediaProvider.updateTrack(this.album, this.mTrack, 100);
                new StringBuilder("result ").append(BaseApplication.instance.mediaProvider.getAlbumTracks(this.album, 100));
            }
        }
    }
}
