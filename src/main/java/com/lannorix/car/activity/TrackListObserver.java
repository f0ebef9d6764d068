/*
 * Reloads an album's tracks from TrackAlbumStore whenever the observed content changes, then
 * points the adapter at the list that matches activity.controlMode. Audio albums use the sorted
 * query with activity.sortType, and other track types use the synced query.
 */
package com.lannorix.car.activity;

import android.database.ContentObserver;
import android.os.Handler;

import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

/** 节目数据变化时刷新列表 */
final class TrackListObserver extends ContentObserver {
    final AlbumDetailActivity activity;

    TrackListObserver(AlbumDetailActivity albumDetailActivity,Handler handler) {
        super(handler);
        this.activity=albumDetailActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        ArrayList<Track> tracks;
        if (activity.trackType == TrackType.AUDIO) {
            int albumId = activity.albumId;
            activity.trackType.getIntValue();
            tracks = TrackAlbumStore.getSortedTracksByAlbum(albumId, activity.trackSource.getIntValue(),
                    100, activity.sortType);
        } else {
            tracks = TrackAlbumStore.getSyncedTracksByAlbum(activity.albumId, activity.trackType.getIntValue(),
                    activity.trackSource.getIntValue());
        }
        // A null or empty result leaves activity.tracks unchanged, so the list keeps its previous
        // contents instead of going blank.
        if (tracks != null && !tracks.isEmpty()) {
            activity.tracks.clear();
            activity.tracks.addAll(tracks);
        }
        if (activity.controlMode == 0) {
            activity.trackAdapter.tracks = activity.tracks;
        } else if (activity.controlMode == 1) {
            // In mode 1 the raw query result, which may be null or empty, is passed to
            // applyTrackStatus, and the adapter shows activity.onlineTracks instead of
            // activity.tracks.
            AlbumDetailActivity.applyTrackStatus(activity, tracks);
            activity.trackAdapter.tracks = activity.onlineTracks;
        }
        // For any other controlMode the adapter keeps its current list but is still told to
        // redraw.
        activity.trackAdapter.notifyDataSetChanged();
    }
}
