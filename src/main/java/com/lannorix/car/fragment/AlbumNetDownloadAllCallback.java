/*
 * Reports a downloadAll analytics event for the album, then starts a download for each page whose
 * flag is set.
 */
package com.lannorix.car.fragment;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.activity.MainActivity;
import com.lannorix.car.activity.SearchNewActivity;
import com.lannorix.car.listener.OnPagesSelectedListener;

import java.util.ArrayList;

final class AlbumNetDownloadAllCallback
    implements OnPagesSelectedListener
{
    final AlbumNetDetailFragment fragment;

    AlbumNetDownloadAllCallback(AlbumNetDetailFragment albumnetdetailfragment)
    {
        fragment = albumnetdetailfragment;
    }

    @Override
    public final void onPagesSelected(ArrayList<Boolean> arraylist)
    {
        String s;
        // The source page label comes from the host activity type: search, main, and anything else
        // counts as category management.
        if ((fragment.getActivity() instanceof SearchNewActivity))
            s = "SearchPage";
        else
        if ((fragment.getActivity() instanceof MainActivity))
            s = "DiscoverPage";
        else
            s = "CategoryManagePage";
        // Event parameters in order: album type, source label, album id.
        ArrayList arraylist1 = new ArrayList();
        arraylist1.add((new StringBuilder()).append(fragment.album.getType()).toString());
        arraylist1.add(s);
        arraylist1.add((new StringBuilder()).append(fragment.album.getId()).toString());
        EventReporter.reportEvent(fragment.getActivity(), "Album Page", "downloadAll", arraylist1);
        // The flags are zero-based and the pages one-based: for [false, true, true], pages 2 and 3
        // are downloaded.
        for (int i = 0; i < arraylist.size(); i++)
        {
            Boolean boolean1 = arraylist.get(i);
            if (boolean1.booleanValue())
                fragment.downloadAllTracks(i + 1);
        }

    }
}
