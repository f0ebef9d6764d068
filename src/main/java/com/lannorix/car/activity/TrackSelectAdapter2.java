/*
 * List adapter for the track picker on the player screen: each row shows the title and a secondary
 * line, and the row at selectedPosition is marked as playing with the animated status icon.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.listener.BaseTrackAdapter;
import com.lannorix.lib.api2.model.Track;

public final class TrackSelectAdapter2 extends BaseTrackAdapter {
    final PlayerRemoteActivity activity;

    public TrackSelectAdapter2(PlayerRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A new holder is made on every call, with the recycled view passed in.
        TrackSelectViewHolder trackSelectViewHolder = new TrackSelectViewHolder(activity, view, activity);
        Track item = getItem(i);
        trackSelectViewHolder.title.setText(item.getTitle());
        trackSelectViewHolder.infoText.setText(item.getSinger());
        // Fallback chain: singer, then album title, then duration; e.g. a track with no singer but
        // an album title shows the album.
        if (TextUtils.isEmpty(trackSelectViewHolder.infoText.getText())) {
            trackSelectViewHolder.infoText.setText(item.getAlbumTitle());
            if (TextUtils.isEmpty(trackSelectViewHolder.infoText.getText())) {
                trackSelectViewHolder.infoText.setText(item.getDuration());
            }
        }
        // Indicators are set both ways on every row so a row selected earlier gets cleared.
        boolean selected = selectedPosition == i;
        trackSelectViewHolder.title.setSelected(selected);
        trackSelectViewHolder.playingText.setVisibility(selected ? View.VISIBLE : View.GONE);
        trackSelectViewHolder.statusImage.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (selected) {
            trackSelectViewHolder.statusImage.startPlaying();
        }
        return trackSelectViewHolder.getRootView();
    }
}
