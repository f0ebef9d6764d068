/*
 * Lists tracks with a title, an album title and a toggle, and keeps the toggled tracks in
 * checkedTracks. getView restores each toggle from isChecked and then attaches a new
 * TrackCheckListener, which adds or removes the track and notifies listener. Because checkedTracks
 * is a HashSet, membership depends on Track's equals and hashCode.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lannorix.car.R;
import com.lannorix.lib.api2.model.Track;

import java.util.HashSet;
import java.util.List;

public final class TrackManageAdapter extends BaseAdapter{

	public List<Track> tracks;

	/**
	 * Check state lives here rather than in the reused toggles, so it survives scrolling.
	 */
	public HashSet<Track> checkedTracks = new HashSet<Track>();//选中的声音

	public OnDataChangedListener listener;

	Context context;

	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getTrack(position);
	}

	public TrackManageAdapter(Context context, List<Track> tracks) {
		this.context = context;
		this.tracks = tracks;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return tracks == null ? 0 : tracks.size();
	}

	/**
	 * Returns null for a null or empty list, and otherwise defers to List.get for the index.
	 */
	public Track getTrack(int i) {
		return tracks == null || tracks.isEmpty() ? null : tracks.get(i);
	}

	@Override
	public long getItemId(int position) {
		Track track = tracks.get(position);
		return track == null ? 0 : track.getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ManageViewHolder holder = null;
		if (convertView == null) {
			holder = new ManageViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_track_manage, null);	
			holder.title = (TextView) convertView.findViewById(R.id.track_manage_title);
			holder.albumTitle = (TextView) convertView.findViewById(R.id.track_manage_album_title);
			holder.checkBox = (ToggleButton) convertView.findViewById(R.id.track_manage_toggle_button);
	
			convertView.setTag(holder);
		} else {
			holder = (ManageViewHolder) convertView.getTag();

		}
		Track track = tracks.get(position);

		if (null != track) {
			holder.title.setText(track.getTitle());
			holder.albumTitle.setText(track.getAlbumTitle());
			// The tag is set before setChecked. Any listener still attached from the row's
			// previous binding therefore acts on this track, and because the new state equals
			// isChecked(track), such a call leaves checkedTracks as it is and only recolors the
			// title.
			holder.checkBox.setTag(track);
			holder.checkBox.setChecked(isChecked(track));
			// A new listener on every bind ties the title it recolors to this holder's row.
			holder.checkBox.setOnCheckedChangeListener(new TrackCheckListener(this, holder.title));
		}
		return convertView;
	}

	/**
	 * Membership test shared with TrackCheckListener, which uses it before adding.
	 */
	public boolean isChecked(Track track) {
		return checkedTracks.contains(track);
	}
}
