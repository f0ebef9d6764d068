/*
 * Handles a tap on a search row's download area by recording the track in TrackAlbumStore.
 * SearchTrackAdapter creates one listener per bound row and passes in the status it read from the
 * store. Only a captured status of 0 leads to any work. The adapter's trackType then chooses
 * between adding the track to the user's album (MUSIC) and saving its album and the track for
 * download (AUDIO). Both paths, and the failure path, refresh the adapter so the row re-reads its
 * status.
 */
package com.lannorix.car.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.FileUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class DownloadClickListener implements View.OnClickListener {
    final SearchTrackViewHolder holder;
    /**
     * Status read when the row was bound. It is not re-read on click; only a rebind replaces it.
     */
    final int status ;
    final Track track ;

    /**
     * 下载
     */
    DownloadClickListener(SearchTrackViewHolder holder, int status, Track track) {
        this.holder = holder;
        this.status = status ;
        this.track = track ;
    }

    @Override
    public void onClick(View v) {

        // A captured status other than 0 makes the tap do nothing.
        if(status ==  0) {
            SearchTrackAdapter adapter = holder.adapter;

            /**
             * 下载已有的东西
             */
            if (track.getStatus() == 0) {
                // Local-type tracks, and tracks whose file already exists on disk, only get status
                // 20 and return before anything is queued.
                if (track.getType() == Constants.TrackType.LOCAL.getIntValue()) {
                    track.setStatus(20);
                    return;
                }
                //判断文件中是否存在该节目,如果存在,不显示下载图标
                String trackPath = FileUtils.getTrackFilePath(track);
                File trackFile = new File(trackPath);
                if(trackFile.exists()){
                    track.setStatus(20);
                    return ;
                }
            }

            /**
             * 成功加入下载队列
             */
            if(Constants.TrackType.MUSIC==adapter.trackType) {
                //通过关键字搜索的单曲添加到我的专辑
                track.setDataOrder(TrackAlbumStore.getMaxTrackSortOrder() + 1);
                // The sort order is one past the store's current maximum, so a maximum of 7 places
                // the track at 8. Status 11 and the fixed album id are set before
                // addTrackToMyAlbum stores it.
                track.setStatus(11);
                track.setAlbumId(-19890731);
                TrackAlbumStore.addTrackToMyAlbum(track);
                Toast.makeText(adapter.context, R.string.search_added_to_my_album, Toast.LENGTH_SHORT).show();

                adapter.notifyDataSetChanged();
            } else if(Constants.TrackType.AUDIO==adapter.trackType && !TextUtils.isEmpty(track.getAlbumTitle())
                    && track.getAlbumId()!= -19890731) {

                // The AUDIO path also needs a non-empty album title and an album id other than the
                // fixed one the MUSIC path assigns. The album is saved, after the highest existing
                // album order, only when the store does not already have it.
                Album album = new Album();
                album.setId(track.getAlbumId());
                album.setTitle(track.getAlbumTitle());
                album.setType(Constants.TrackType.AUDIO.getIntValue());
                album.setSource(Constants.TrackSource.LANNORIX.getIntValue());

                if (!TrackAlbumStore.isAlbumExists(album)) {
                    album.setDataOrder(TrackAlbumStore.getMaxAlbumSortOrder() + 1);
                    TrackAlbumStore.saveAlbum(album);
                }

                // Unless the provider reports state 100 for the album, it is asked to refresh it.
                if (BaseApplication.instance.mediaProvider.getAlbumState(album) != 100) {
                    BaseApplication.instance.mediaProvider.refreshAlbum(album, 0);
                }
                track.setType(Constants.TrackType.AUDIO.getIntValue());
                track.setSource(Constants.TrackSource.LANNORIX.getIntValue());
                track.setStatus(11);
                TrackAlbumStore.saveTrack(track);

                Toast.makeText(adapter.context, R.string.search_added_to_download, Toast.LENGTH_SHORT).show();

                adapter.notifyDataSetChanged();

                // The event carries "search", a music/audio label taken from trackType and the
                // track id as text, under the adapter's simple class name.
                List<String> params = new ArrayList<String>();
                params.add("search");
                if (adapter.trackType == Constants.TrackType.MUSIC) {
                    params.add("music");
                } else {
                    params.add("audio");
                }
                params.add(track.getId() + "");
                EventReporter.recordEnter(adapter.context, adapter.getClass().getSimpleName(), "download", params);

            }else{
                // Any other case, such as AUDIO with an empty album title, shows a failure toast
                // and still refreshes the list.
                Toast.makeText(adapter.context,"下载失败，暂不支持此类节目的下载",Toast.LENGTH_SHORT).show();

                adapter.notifyDataSetChanged();

            }
        }
    }
}
