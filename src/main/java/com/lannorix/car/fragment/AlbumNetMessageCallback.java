/*
 * Handles the fragment's handler messages. A message carrying a successful ApiResponse (code 0)
 * rebuilds tracks, chapters and the chosen track from the album's track list.
 */
package com.lannorix.car.fragment;

import android.os.Handler;
import android.os.Message;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.List;

final class AlbumNetMessageCallback
    implements Handler.Callback
{
    final AlbumNetDetailFragment fragment;

    AlbumNetMessageCallback(AlbumNetDetailFragment albumnetdetailfragment)
    {
        fragment = albumnetdetailfragment;
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        ApiResponse apiresponse = (ApiResponse)message.obj;
        // A null response, a non-zero code or a missing track list leaves the fragment's data as
        // it was.
        if (apiresponse != null && apiresponse.code == 0)
        {
            Album album1 = (Album)apiresponse.data;
            List<Track> list = album1.getTrackList();
            if (list != null)
                fragment.prepareTracksChaptersAndChosenTrack(list);
        }
        // The list is redrawn in every case, and returning true marks the message as handled.
        fragment.trackAdapter.notifyDataSetChanged();
        return true;
    }
}
