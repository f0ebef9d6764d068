/*
 * Loads albums off the UI thread for an AlbumsCallback in two stages. It merges the AlbumQuery's
 * albums with every album of the application's media provider, sorts them and posts that list as a
 * progress update. It then fills in each album's track list and count and returns the same list
 * for onPostExecute, so the callback can receive one list object twice, first without tracks and
 * then with them.
 */
package com.lannorix.car.util;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.provider.AlbumQuery;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.AsyncTask;
import com.lannorix.lib.util.AsyncTaskResult;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 专辑加载任务
 */
public final class AlbumLoadTask extends AsyncTask<Void, ArrayList<Album>, ArrayList<Album>> {

    final AlbumQuery albumSource;
    final AlbumsCallback callback;

    public AlbumLoadTask(AlbumQuery albumSource, AlbumsCallback callback) {
        this.albumSource = albumSource;
        this.callback = callback;
    }

    @Override
    protected ArrayList<Album> doInBackground(Void[] params) {
        // 读取专辑信息
        ArrayList<Album> arrayList = albumSource.getAlbums(100, false);
        // 合并其余专辑信息
        for (Album album : BaseApplication.instance.mediaProvider.getAllAlbums()) {
            // Duplicates are found through Album.equals, so an album the query already returned
            // keeps its object and is not added again.
            if (!arrayList.contains(album)) {
                arrayList.add(album);
            }
        }
        if (!DisplayUtils.isEmpty(arrayList)) {
            // Sorts by descending data order; the sort is skipped when DisplayUtils reports the
            // list empty.
            Collections.sort(arrayList, new AlbumOrderComparator(this));
        }
        // 先发布排序后的专辑列表 (消息 2 为进度更新)
        ArrayList[] lists = {arrayList};
        // No intermediate list is posted once the task has been cancelled.
        if (!cancelled.get()) {
            AsyncTask.handler.obtainMessage(2, new AsyncTaskResult(this, lists)).sendToTarget();
        }
        for (Album album : arrayList) {
            ArrayList<Track> list = BaseApplication.instance.mediaProvider.getAlbumTracks(album, 100);
            int size;
            // The album with this fixed id takes its count from TrackAlbumStore rather than from
            // the loaded list; other albums count their loaded tracks, and a null list counts as
            // 0.
            if (album.getId() == -19890731) {
                size = TrackAlbumStore.getSyncedNonAudioTrackCount();
            } else {
                size = list != null ? list.size() : 0;
            }
            album.setCount(size);
            album.setTrackList(list);
        }
        return arrayList;
    }

    @Override
    protected void onPostExecute(ArrayList<Album> albums) {
        callback.onAlbumsLoaded(albums);
    }

    @Override
    protected void onProgressUpdate(ArrayList<Album>[] values) {
        callback.onAlbumsLoaded(values[0]);
    }
}
