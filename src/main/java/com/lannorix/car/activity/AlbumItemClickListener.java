/*
 * Starts playback of the tapped track in the album detail list. For music tracks from the M360
 * source, it checks whether the track file already exists locally. If it does not, it fetches the
 * track's URLs first and plays the track from AlbumTrackCallback. Every other tap plays at once.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.car.constant.Constants;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.model.Track;

import java.io.File;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumDetailActivity albumActivity;

    AlbumItemClickListener(AlbumDetailActivity activity) {
        albumActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count toward the list position. For example, position 3 with one header
        // becomes track index 2.
        final int i = position - albumActivity.trackListView.getHeaderViewsCount();
        if (albumActivity.trackType == Constants.TrackType.MUSIC && albumActivity.trackSource == Constants.TrackSource.M360) {
            final Track track = albumActivity.trackAdapter.getTrack(i);
            // A tap with no track behind it returns early, so no analytics event is logged for it.
            if (track == null) {
                return;
            }
            // The album title is copied onto the track before it is either fetched or played.
            track.setAlbumTitle(albumActivity.album.getTitle());
            if (track == null ||!new File(FileUtils.getTrackFilePath(track)).exists()) {
                ApiClientProvider.getInstance().fetchTrackUrls(albumActivity, track.getId(), new AlbumTrackCallback(this, track, i));
            } else {
                AlbumDetailActivity.playTrack(albumActivity, i);
            }
        } else {
            AlbumDetailActivity.playTrack(albumActivity, i);
        }
        // This is logged on every path that gets this far, even when playback is still waiting for
        // the URL fetch.
        com.umeng.analytics.MobclickAgent.onEvent(albumActivity, "listen_test");
    }
}
