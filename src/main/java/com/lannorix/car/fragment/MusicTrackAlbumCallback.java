/*
 * Handles a reply carrying a single music track. The fragment's progress dialog is hidden first.
 * While the fragment is active and the code is 0 with a track, the track is wrapped in a new
 * music-typed Album and the online player is opened. Failure only hides the dialog, with no toast.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.activity.PlayerOnlineActivity_;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

final class MusicTrackAlbumCallback extends ResponseCallback {
    final SearchResultMusicFragment fragment;

    MusicTrackAlbumCallback(SearchResultMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        this.fragment.hideProgressDialog();
        if (this.fragment.isActive() && response != null) {
            if (response.code == 0) {
                Track track = (Track) response.data;
                if (track != null) {
                    ArrayList<Track> arrayList = new ArrayList<>();
                    arrayList.add(track);
                    // A fresh Album holds nothing but this one track and its type; no other album
                    // fields come from the reply.
                    Album album = new Album();
                    album.setTrackList(arrayList);
                    album.setType(Constants.TrackType.MUSIC.getIntValue());
                    PlayerOnlineActivity_.intentBuilder(this.fragment.getActivity()).album(album).trackType(Constants.TrackType.MUSIC).trackSource(Constants.TrackSource.M360).start();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onFailure(ApiResponse response) {
        this.fragment.hideProgressDialog();
    }
}
