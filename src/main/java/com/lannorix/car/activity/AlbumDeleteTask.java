/*
 * Deletes a batch of albums off the UI thread and then updates CarAlbumManageActivity's list.
 * onPreExecute shows a progress dialog. doInBackground takes an ArrayList of albums as its first
 * parameter and returns the subset it managed to remove. onPostExecute hides the dialog and drops
 * those albums from the adapter. When the adapter ends up empty, a DeleteFinishRunnable is posted
 * to close the activity one second later.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.util.CollectionUtils;
import com.lannorix.dtpage.BaseListAdapter;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.AsyncTask;

import java.util.ArrayList;

final class AlbumDeleteTask extends AsyncTask {

    final CarAlbumManageActivity activity;
    
    private AlbumDeleteTask(CarAlbumManageActivity managerActivity) {
        activity = managerActivity;
    }

    // Constructor reachable from the activity.
    AlbumDeleteTask(CarAlbumManageActivity managerActivity, byte marker) {
        this(managerActivity);
    }

    @Override
    protected final void onPreExecute() {
        activity.showProgressDialog(activity.getString(R.string.sync_deletion_deleting));
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The caller must pass the albums as params[0]; a null or empty list yields an empty
        // result, which onPostExecute reports as a failure toast.
        ArrayList<Album> deleteAlbums = (ArrayList<Album>) params[0];
        ArrayList<Album> resultAlbums = new ArrayList<Album>();
        if (!CollectionUtils.isEmpty(deleteAlbums)) {
            for (Album album : deleteAlbums) {
                new StringBuilder("deleteAlbum name: ").append(album.getTitle());
                ArrayList<Track> tracks = (BaseApplication.instance.mediaProvider.getAlbumTracks(album, 100));
                boolean isDelete = true;
                // Albums for which getAlbumTracks(album, 100) still returns tracks are only marked
                // deleted; albums with none are removed through deleteAlbum(album, false), and
                // only those that succeed go into the result.
                if (tracks != null && tracks.size() != 0) {
                    isDelete = BaseApplication.instance.mediaProvider.dao.markAlbumDeleted(album);
                } else if (!BaseApplication.instance.mediaProvider.dao.deleteAlbum(album, false)) {
                    isDelete = false;
                }
                if (isDelete) {
                    resultAlbums.add(album);
                }
            }
        }
        return resultAlbums;
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList<Album> resultAlbums = (ArrayList<Album>) result;
        activity.hideProgressDialog();
        if (CollectionUtils.isEmpty(resultAlbums)) {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        } else {
            // Selection is cleared before rows are removed because selectedItems is keyed by row
            // position, so old flags would land on different albums once the list shifts.
            activity.manageBar.setSelectAllChecked(false);
            activity.albumAdapter.selectedItems.clear();
            BaseListAdapter<Album> adapter = activity.albumAdapter;
            if (resultAlbums != null && !resultAlbums.isEmpty()) {
                adapter.dataList.removeAll(resultAlbums);

            }
            adapter.notifyDataSetChanged();
            int selectedCount = activity.albumAdapter.getSelectedAlbums().size();
            activity.updateDeleteCount(selectedCount);
            // Only an emptied list closes the screen, after a 1000 ms delay; a partial deletion
            // leaves the activity open with the selection reset.
            if (activity.albumAdapter.getCount() == 0) {
                activity.listView.postDelayed(new DeleteFinishRunnable(this), 1000L);
            }
        }
    }
}
