/*
 * Deletes one album in the background for CarAlbumManagementActivity. A progress dialog is shown
 * before the work starts, and doInBackground returns a Boolean for the outcome. onPostExecute
 * hides the dialog. On success it removes the album from activity.albums and refreshes the grid
 * adapter; otherwise it shows a failure toast.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.AsyncTask;

import java.util.ArrayList;

final class AlbumLoadTask extends AsyncTask {

    final CarAlbumManagementActivity activity;
    final Album album;
    
    AlbumLoadTask(CarAlbumManagementActivity carAlbumManagementActivity, Album album2) {
        activity = carAlbumManagementActivity;
        album = album2;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        new StringBuilder("deleteAlbum name: ").append(album.getTitle());
        ArrayList<Track> list = (ArrayList) BaseApplication.instance.mediaProvider.getAlbumTracks(album, 100);
        // An album whose track query returns null or an empty list is deleted outright; one that
        // still has tracks is only marked deleted, matching the batch path in AlbumDeleteTask.
        if (list == null || list.size() == 0) {
            return Boolean.valueOf(BaseApplication.instance.mediaProvider.dao.deleteAlbum(album, false));
        }
        return Boolean.valueOf(BaseApplication.instance.mediaProvider.dao.markAlbumDeleted(album));
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean success = (Boolean) result;
        activity.hideProgressDialog();
        if (success) {
            // The removal relies on Album equality to find the matching entry in the list.
            activity.albums.remove(album);
            activity.albumGridAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.showProgressDialog(activity.getString(R.string.sync_deletion_deleting));
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        Track[] tracks = (Track[]) values;
        super.onProgressUpdate(tracks);
    }
}
