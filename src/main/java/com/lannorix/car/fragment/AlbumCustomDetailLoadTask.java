/*
 * Loads the track list for the fragment's album in the background. On the UI thread it then
 * refills the fragment's trackList, hands that list and its size to the album, and refreshes the
 * adapter. Where the tracks come from depends on the album id and type.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.AsyncTask;

import java.util.ArrayList;

final class AlbumCustomDetailLoadTask extends AsyncTask {

    final AlbumCustomDetailFragment fragment;

    @Override
    protected final Object doInBackground(Object aobj[]) {
        ArrayList<Track> arraylist;
        // When albumId equals -19890731, tracks come from TrackAlbumStore's synced non-audio list,
        // and the album title is set from the common_my_album string.
        if (fragment.albumId == -19890731) {
            arraylist = TrackAlbumStore.getSyncedNonAudioTrackList();
            fragment.album.setTitle(fragment.getResources().getString(R.string.common_my_album));
        } else if (fragment.album.getType() == Constants.TrackType.LOCAL.getIntValue()) {
            arraylist = BaseApplication.instance.mediaProvider.getAlbumTracks(fragment.album, 100);
        } else {
            arraylist = BaseApplication.instance.mediaProvider.getAlbumTracks(fragment.album, 100);
            arraylist.addAll(BaseApplication.instance.mediaProvider.getAlbumTracks(fragment.album, 20));
        }
        (new StringBuilder("localList ")).append(arraylist);
        return arraylist;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ArrayList arraylist = (ArrayList) obj;
        // The list is cleared and refilled in place rather than replaced, so every holder of
        // fragment.trackList sees the new tracks; the album count then follows the refilled size.
        fragment.trackList.clear();
        fragment.trackList.addAll(arraylist);
        fragment.album.setTrackList(fragment.trackList);
        fragment.album.setCount(fragment.trackList.size());
        fragment.trackAdapter.notifyDataSetChanged();
    }

    AlbumCustomDetailLoadTask(AlbumCustomDetailFragment albumcustomdetailfragment) {
        super();
        fragment = albumcustomdetailfragment;
    }
}
