/*
 * Starts playback from the tapped row of the album track list and reports a play event carrying
 * album type, source page label and track id.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.activity.MainActivity;
import com.lannorix.car.activity.SearchNewActivity;
import com.lannorix.car.util.UiHelper;

import java.util.ArrayList;

final class AlbumNetItemClickListener
    implements AdapterView.OnItemClickListener
{
    final AlbumNetDetailFragment fragment;

    AlbumNetItemClickListener(AlbumNetDetailFragment albumnetdetailfragment)
    {
        fragment = albumnetdetailfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Position 1 is ignored: nothing plays and nothing is reported.
        if (i != 1)
        {
            // playFromTrackList gets the raw list position, with header rows included.
            UiHelper.playFromTrackList(fragment.getActivity(), fragment.trackList, i, fragment.tracks, fragment.album, fragment.trackSource, fragment.trackType);
            String s;
            if ((fragment.getActivity() instanceof SearchNewActivity))
                s = "SearchPage";
            else
            if ((fragment.getActivity() instanceof MainActivity))
                s = "DiscoverPage";
            else
                s = "CategoryManagePage";
            ArrayList arraylist = new ArrayList();
            arraylist.add((new StringBuilder()).append(fragment.album.getType()).toString());
            arraylist.add(s);
            // The track lookup subtracts the header count: with one header, position 3 reports the
            // id of tracks.get(2).
            arraylist.add((new StringBuilder()).append(fragment.tracks.get(i - fragment.trackList.getHeaderViewsCount()).getId()).toString());
            EventReporter.reportEvent(fragment.getActivity(), "Album Page", "play", arraylist);
            return;
        } else
        {
            return;
        }
    }
}
