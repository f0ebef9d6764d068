/*
 * Lists tracks with a title, singer, duration, an update dot and a download-state button,
 * recycling rows through a TrackViewHolder2 in each view's tag. The button's image follows the
 * status TrackAlbumStore reports for the track. The button carries its track as its tag, so the
 * shared checkListener can tell which row was tapped. Tracks with an id of 0 or below get no
 * visible button.
 */
package com.lannorix.car.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Track;

import java.util.List;

public final class TrackListAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private String logTag = "TrackListAdapter";
    /**
     * Set by the caller; null gives an empty list.
     */
    public List<Track> tracks;
    public Constants.TrackType trackType;
    /**
     * Attached only when a row view is first created. It must be set before rows are built,
     * because views created earlier never receive it.
     */
    public View.OnClickListener checkListener;

    public TrackListAdapter2(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return tracks == null ? 0 : tracks.size();
    }

    public Track getTrack(int position) {
        // Null for a missing or empty list; other positions go straight to the list.
        return (tracks == null || tracks.isEmpty()) ? null : tracks.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTrack(position);
    }

    @Override
    public long getItemId(int position) {
        Track track = getTrack(position);
        // A missing track gives id 0, otherwise the track's own id.
        return track == null ? 0 : track.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder2 holder;
        Track item = tracks.get(position);
        if (convertView == null) {
            holder = new TrackViewHolder2(this);
            convertView = inflater.inflate(R.layout.list_item_track_new, null);
            holder.title = (TextView) convertView.findViewById(R.id.track_title_new);
            holder.author = (TextView) convertView.findViewById(R.id.track_author);
            holder.time = (TextView) convertView.findViewById(R.id.track_time_new);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.track_check_new);
            // CENTER_INSIDE keeps each status image inside the button, shrinking it only when it
            // is larger.
            holder.checkBox.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            //增加update小点点
            holder.updateDot = (ImageView) convertView.findViewById(R.id.track_dot_update);

            convertView.setTag(holder);
            if (checkListener != null) {
                holder.checkBox.setOnClickListener(checkListener);
            }
        } else {
            holder = (TrackViewHolder2) convertView.getTag();
        }
        int status;
        if (item != null) {
            // The button is re-tagged on every bind, so a recycled button points at the current
            // track.
            holder.checkBox.setTag(item);
            holder.title.setText(item.getTitle().trim());

            holder.author.setText(item.getSinger());
            // A duration of 03:20 shows as "时长  03:20". An empty duration clears the text, so a
            // recycled row shows none.
            if (!TextUtils.isEmpty(item.getDuration())) {
                holder.time.setText("时长  " + item.getDuration());
            } else {
                holder.time.setText(null);
            }

            // Both branches set visibility, so a recycled row never keeps the previous row's dot.
            if (item.isShowUpdate()) {
                holder.updateDot.setVisibility(View.VISIBLE);
            } else {
                holder.updateDot.setVisibility(View.GONE);
            }
            // Tracks with id 0 or below keep the button's layout space but hide it (INVISIBLE, not
            // GONE).
            if (item.getId() > 0) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // Status 0 shows the download button and writes 0 back into the item. Status 20,
                // or any value of 100 and up, shows the complete image. Every other value shows an
                // animation.
                status = TrackAlbumStore.getTrackStatus(item);
                if (status == 0) {
                    holder.checkBox.setImageResource(R.drawable.btn_download_unpress);
                    item.setStatus(0);

                } else if (status == 20) {

                    holder.checkBox.setImageResource(R.drawable.btn_download_complete);
                } else if (status >= 100) {
                    holder.checkBox.setImageResource(R.drawable.btn_download_complete);
                } else {
                    // The animation starts only when the drawable is an AnimationDrawable that is
                    // not already running.
                    holder.checkBox.setImageResource(R.drawable.anim_download_track_list_adapter);
                    Drawable drawableProgress = holder.checkBox.getDrawable();
                    if (drawableProgress instanceof AnimationDrawable) {
                        AnimationDrawable animDownload = (AnimationDrawable) drawableProgress;
                        if (!animDownload.isRunning()) {
                            animDownload.start();
                        }
                    }
                }
            } else {
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
