/*
 * List adapter over a list of Track objects that keeps the checked ones in selectedTracks. Each
 * row shows title, duration, an icon by track type and a check icon that is visible only in
 * manageMode. The check icon carries its Track as tag and a TrackListCheckClickListener, which
 * updates the set and calls the owner's callbacks; isAllSelected compares the set's size with the
 * row count.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 本地专辑详情的音轨列表，管理模式下可多选
 */
public final class TrackListAdapter extends BaseAdapter {

    private Context context;

    public ArrayList<Track> tracks;
    /**
     * Membership relies on Track's equals and hashCode.
     */
    public HashSet<Track> selectedTracks;
    public boolean manageMode;
    public SelectAllCallback selectAllCallback;
    public SelectionChangeCallback selectionChangeCallback;

    public TrackListAdapter(Context context, ArrayList<Track> tracks) {
        this.context = context;
        this.tracks = tracks;
        selectedTracks = new HashSet<Track>();
    }

    @Override
    public int getCount() {
        return tracks.size();
    }

    @Override
    public Object getItem(int position) {
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not stay with a track when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder holder;
        if (convertView == null) {
            holder = new TrackViewHolder();
            // Inflated without a parent, so the layout parameters of the row's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_track_custom, null);
            holder.title = (TextView) convertView.findViewById(R.id.downloading_job_title);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.track_check_new);
            holder.duration = (TextView) convertView.findViewById(R.id.trackTime);
            holder.icon = (ImageView) convertView.findViewById(R.id.downloading_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (TrackViewHolder) convertView.getTag();
        }
        Track track = tracks.get(position);
        if (track != null) {
            boolean selected = selectedTracks.contains(track);
            // The click listener reads this selected flag to choose between adding and removing
            // the track.
            holder.checkIcon.setSelected(selected);
            holder.checkIcon.setImageResource(selected ? R.drawable.ic_track_manage_chosen : R.drawable.ic_track_manage_unchosen);
            if (track.getType() == Constants.TrackType.AUDIO.getIntValue()) {
                holder.icon.setImageResource(R.drawable.ic_down_item);
            } else {
                holder.icon.setImageResource(R.drawable.manage_ico_music);
            }
            // INVISIBLE rather than GONE keeps the row layout the same in and out of manage mode.
            holder.checkIcon.setVisibility(manageMode ? View.VISIBLE : View.INVISIBLE);
            holder.checkIcon.setTag(track);
            // A new listener is attached on each bind; it reads the track from the icon's tag at
            // click time, so a recycled row acts on the track it now shows.
            holder.checkIcon.setOnClickListener(new TrackListCheckClickListener(this));
            holder.title.setText(track.getTitle());
            if (track.getDuration() == null) {
                holder.duration.setText("未知时长");
            } else {
                holder.duration.setText(track.getDuration());
            }
        }
        return convertView;
    }

    public boolean isAllSelected() {
        // Compares counts only: 3 tracks with 3 selected gives true, and an empty list with
        // nothing selected also gives true.
        return selectedTracks.size() == getCount();
    }
}
