/*
 * Lists tracks with check icons so several can be picked at once. The selection lives in the
 * public selectedTracks set. getView draws each icon from that set and gives it a
 * TrackCheckClickListener, which changes the set and refreshes the list. checkVisible shows or
 * hides the icons without changing the selection.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.bean.Playlist;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.media.PlayerEngine;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class TrackSelectAdapter extends BaseAdapter {

    private Context context;

    public ArrayList<Track> tracks;
    /**
     * Membership uses Track's equals and hashCode, so a track is chosen at most once.
     */
    public HashSet<Track> selectedTracks;
    /**
     * When false the icons are INVISIBLE rather than GONE, so rows keep their layout.
     */
    public boolean checkVisible;
    public SelectionChangedListener selectionListener;
    public TrackSelectionListener trackSelectListener;

    private PlayerEngine mediaManager;
    private Playlist playlist;
    private List<Track> allTracks = new ArrayList<Track>();

    public TrackSelectAdapter(Context context, ArrayList<Track> tracks) {
        this.context = context;
        this.tracks = tracks;
        selectedTracks = new HashSet<Track>();
    }

    @Override
    public int getCount() {
        return tracks.size();
    }

    @Override
    public Object getItem(int arg0) {
        // The adapter exposes no items or ids, so callers read tracks directly.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder holder = null;
        if (convertView == null) {
            holder = new TrackViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_track_custom, null);
            holder.title = (TextView) convertView.findViewById(R.id.downloading_job_title);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.track_check_new);
            holder.duration = (TextView) convertView.findViewById(R.id.trackTime);
            holder.icon = (ImageView) convertView.findViewById(R.id.downloading_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (TrackViewHolder) convertView.getTag();
        }
        // Player state is fetched again on every call, and allTracks keeps its last value when
        // there is no playlist.
        mediaManager = BaseApplication.getPlayerEngine();
        playlist = mediaManager.getPlaylist();
        if (playlist != null) {
            allTracks = playlist.getAllTrackList();
        }
        Track track = tracks.get(position);
        if (track != null) {
            // The icon is redrawn from the set on every call, so a recycled row never keeps an old
            // check.
            final boolean selected = selectedTracks.contains(track);
            ImageView view = holder.checkIcon;
            view.setSelected(selected);
            if (holder.checkIcon.isSelected()) {
                holder.checkIcon.setImageResource(R.drawable.ic_track_manage_chosen);
            } else {
                holder.checkIcon.setImageResource(R.drawable.ic_track_manage_unchosen);
            }
            // Audio tracks get the download icon and all others the music icon.
            if (track.getType() == Constants.TrackType.AUDIO.getIntValue()) {
                holder.icon.setImageResource(R.drawable.ic_down_item);
            } else {
                holder.icon.setImageResource(R.drawable.manage_ico_music);
            }

            holder.checkIcon.setVisibility(checkVisible ? View.VISIBLE : View.INVISIBLE);
            // The tag carries the track to the click listener, which has no other way to know the
            // row.
            holder.checkIcon.setTag(track);
            // A new listener is attached on every draw, each pointing back to this adapter.
            holder.checkIcon.setOnClickListener(new TrackCheckClickListener(this));

            holder.title.setText(track.getTitle());

            // A missing duration shows a fixed unknown-duration text.
            if (track.getDuration() == null) {
                holder.duration.setText("未知时长");
            } else {
                holder.duration.setText(track.getDuration());
            }
        }
        return convertView;
    }

    public boolean isAllSelected() {
        // True when the set holds as many tracks as the list, e.g. 10 of 10. An empty list with
        // nothing selected also counts as all selected.
        return (selectedTracks.size() == getCount());
    }

}
