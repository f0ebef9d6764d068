/*
 * Builds CarRadioActivity's album list off the UI thread. doInBackground starts from the custom
 * albums returned by access$5400, appends mediaProvider albums not already present and calls
 * loadTrackCount. onPostExecute replaces activity.albums with the result, sorts it by descending
 * data order and refreshes the grid.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.util.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

final class ConnectedAlbumsTask extends AsyncTask {

    final CarRadioActivity activity;
    
    ConnectedAlbumsTask(CarRadioActivity carRadioActivity) {
        activity = carRadioActivity;
    }
    
    @Override
    protected final Object doInBackground(Object[] params) {
        ArrayList<Album> mCustomAlbums = CarRadioActivity.access$5400(activity).queryAlbums(100, false);
        
        for (Album cloudAlbum : BaseApplication.instance.mediaProvider.getAlbums()) {
            // contains uses Album equality, so a provider album equal to a custom one is skipped
            // and the custom entry is kept.
            if (!mCustomAlbums.contains(cloudAlbum)) {
                mCustomAlbums.add(cloudAlbum);
            }
        }
        activity.loadTrackCount();
        return mCustomAlbums;
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        ArrayList<Album> albums = (ArrayList<Album>) result;
        super.onPostExecute(albums);
        activity.updateTrackCount();

        if (activity.albums == null) {
            activity.albums = new ArrayList<Album>();
        }
        activity.albums.clear();
        activity.albums.addAll(albums);
        
        new StringBuilder("mAlbums size: ").append(activity.albums.size());

        Collections.sort(activity.albums, new ConnectedAlbumSortComparator(this));
        
        if (activity.albumAdapter != null) {
            activity.albumAdapter.notifyDataSetChanged();
        }

        // A trackCount of zero while the sync disk is not ready triggers a further load through
        // asyncLoadData.
        if (activity.trackCount == 0 && !BaseApplication.instance.syncManager.diskReady) {
            activity.asyncLoadData();
        }

        if (activity.loading) {
            activity.scrollView.scrollTo(0, 0);
            activity.prepareConnectedLayout();
        }
        // The grid is shown and the loading layout hidden as the last step, after the list has
        // been sorted and the adapter notified.
        activity.albumGrid.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.loadlayout).setVisibility(View.GONE);
    }
}
