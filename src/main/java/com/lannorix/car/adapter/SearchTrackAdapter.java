/*
 * Binds search-result tracks to rows with a title, a fallback info line and a download control
 * whose look follows the track's status in TrackAlbumStore. Each bind reads that status, writes it
 * into the track, and hands it with the row holder to a new DownloadClickListener. That listener
 * uses this adapter's context and trackType. Items come from BaseListAdapter's getItem.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.dtpage.BaseListAdapter;
import com.lannorix.lib.api2.model.Track;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class SearchTrackAdapter extends BaseListAdapter<Track> {
    final Context context ;
    /**
     * Read by DownloadClickListener to choose its MUSIC or AUDIO path; it starts as MUSIC.
     */
    public Constants.TrackType trackType = Constants.TrackType.MUSIC;
    private PullToRefreshListView listView;
    private boolean showLocalTrack = true;
    private int position = 0 ;

    public SearchTrackAdapter(Context context, PullToRefreshListView listView,boolean showLocalTrack) {
        this.context = context;
        this.listView = listView;
        this.showLocalTrack = showLocalTrack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchTrackViewHolder vh = new SearchTrackViewHolder(this,convertView) ;

        final Track track = getItem(position);
        vh.progressBar.setTrack(track);
        vh.progressBar.setContext(context);
        vh.titleView.setText(track.getTitle());
        vh.infoView.setText(track.getSinger());
        // The info text falls back from singer to album title to duration. Each fallback is used
        // only when the earlier value left the view empty.
        if (TextUtils.isEmpty(vh.infoView.getText())) {
            vh.infoView.setText(track.getAlbumTitle());
            if (TextUtils.isEmpty(vh.infoView.getText())) {
                vh.infoView.setText(track.getDuration());
            }
        }

        // With local tracks shown, the track is rewritten as MUSIC from M360 with the fixed album
        // id before the status lookup, so the lookup sees those values.
        if(true == showLocalTrack) {
            track.setType(Constants.TrackType.MUSIC.getIntValue());
            track.setSource(Constants.TrackSource.M360.getIntValue());
            track.setAlbumId(-19890731);
        }

        int status = TrackAlbumStore.getTrackStatus(track);
        track.setStatus(status);
        // The listener receives the status read here, so a click acts on the state the row
        // currently shows.
        vh.downloadLayout.setOnClickListener(new DownloadClickListener(vh, status, track));
        switch (status) {
            case 0:
                vh.downloadIcon.setImageResource(R.drawable.ic_album_detail_item_download);
                vh.downloadIcon.setVisibility(View.VISIBLE);
                vh.progressBar.setVisibility(View.GONE);
                break;
            case 20:
                vh.downloadIcon.setImageResource(R.drawable.ic_album_download_success);
                // Clears any handler on the icon itself; taps are handled by downloadLayout.
                vh.downloadIcon.setOnClickListener(null);
                vh.downloadIcon.setVisibility(View.VISIBLE);
                vh.progressBar.setVisibility(View.GONE);
                break;
            case 100:
                vh.downloadIcon.setImageResource(R.drawable.ic_album_download_success);
                vh.downloadIcon.setVisibility(View.VISIBLE);
                vh.progressBar.setVisibility(View.GONE);
                break;
            // Any status other than 0, 20 or 100 shows the progress bar on a 0 to 100 scale,
            // filled to the track's progress.
            default://更新进度
                vh.downloadIcon.setVisibility(View.GONE);
                vh.progressBar.setVisibility(View.VISIBLE);
                vh.progressBar.setMax(100);
                vh.progressBar.setProgress(track.getProgress());
                break;
        }

        return vh.getRootView() ;
    }




}
