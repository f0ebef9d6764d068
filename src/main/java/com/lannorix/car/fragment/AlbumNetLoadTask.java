/*
 * Refreshes the album's tracks with stored download state off the main thread. doInBackground
 * reads the tracks saved for this album id, type and source, then merges their status into the
 * fragment through mergeTrackStatus. onPostExecute redraws the list only when that merge returns
 * true.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.AsyncTask;

import java.util.ArrayList;

final class AlbumNetLoadTask extends AsyncTask
{
    final AlbumNetDetailFragment fragment;

    AlbumNetLoadTask(AlbumNetDetailFragment albumnetdetailfragment)
    {
        super();
        fragment = albumnetdetailfragment;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        ArrayList<Track> arraylist = TrackAlbumStore.getTracksByAlbum(fragment.albumId, fragment.trackType.getIntValue(), fragment.trackSource.getIntValue());
        return AlbumNetDetailFragment.mergeTrackStatus(fragment, arraylist);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((Boolean)obj);
        if (((Boolean)obj).booleanValue())
            fragment.trackAdapter.notifyDataSetChanged();
    }
}
