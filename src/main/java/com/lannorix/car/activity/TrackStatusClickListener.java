/*
 * Handles a tap on a track's status control. The track is read from the view's tag. A status of 0
 * becomes 11 for a non-local track with no file on disk, or 20 otherwise. The album then gets the
 * largest data order, and both the album and the track are saved before the list is refreshed.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.model.Track;

import java.io.File;

final class TrackStatusClickListener implements View.OnClickListener {
    final AlbumDetailActivity activity;

    TrackStatusClickListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Track t = (Track) view.getTag();
        if (t != null) {
            // Only status 0 is changed. A track with any other status keeps it, but the album and
            // track are still saved.
            if (t.getStatus() == 0) {
                if (t.getType() != Constants.TrackType.LOCAL.getIntValue() && !new File(FileUtils.getTrackFilePath(t)).exists()) {
                    t.setStatus(11);
                } else {
                    t.setStatus(20);
                }
            }
            // The order becomes the current maximum plus one, for example 7 when the highest is 6.
            activity.album.setDataOrder(AlbumDetailActivity.getMaxDataOrder() + 1);
            TrackAlbumStore.saveAlbum(activity.album);
            AlbumDetailActivity.saveTrack(activity, t);
        }
        // The list is refreshed even when the view has no track tag.
        activity.trackAdapter.notifyDataSetChanged();
    }
}
