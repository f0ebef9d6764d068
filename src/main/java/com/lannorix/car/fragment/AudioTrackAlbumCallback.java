/*
 * Handles the album lookup made for one audio search result. The progress dialog is hidden first.
 * On success, while the fragment is still active and the reply has code 0 with an album, the
 * online player opens with that album. On failure a toast is shown while the fragment is active.
 */
package com.lannorix.car.fragment;

import android.widget.Toast;

import com.lannorix.car.activity.PlayerOnlineActivity_;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

final class AudioTrackAlbumCallback extends ResponseCallback {
    final SearchResultAudioFragment fragment;
    final Track track;

    AudioTrackAlbumCallback(SearchResultAudioFragment fragment, Track track) {
        this.fragment = fragment;
        this.track = track;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // Hidden before any other check on both success and failure, so the dialog comes down even
        // when the fragment is no longer active.
        this.fragment.hideProgressDialog();
        if (this.fragment.isActive() && response != null) {
            if (response.code == 0) {
                Album album = (Album) response.data;
                if (album != null) {
                    album.setType(Constants.TrackType.AUDIO.getIntValue());
                    ArrayList<Track> arrayList = new ArrayList<>();
                    arrayList.add(this.track);
                    // The album's track list is set to a one-item list holding only the searched
                    // track, so the player gets just that track rather than the whole album.
                    album.setTrackList(arrayList);
                    PlayerOnlineActivity_.intentBuilder(this.fragment.getActivity()).trackType(Constants.TrackType.AUDIO).trackSource(Constants.TrackSource.LANNORIX).album(album).start();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onFailure(ApiResponse response) {
        this.fragment.hideProgressDialog();
        if (this.fragment.isActive()) {
            Toast.makeText(this.fragment.getActivity(), "获取专辑信息失败", Toast.LENGTH_SHORT).show();
        }
    }
}
