/*
 * Base adapter for the track list popup, holding the tracks in a public list and the selected row
 * index. Count, item and id all come from that list, so subclasses only supply row views.
 */
package com.lannorix.car.listener;

import android.widget.BaseAdapter;

import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表弹窗的适配器基类, 子类只需实现 getView
 */
public abstract class BaseTrackAdapter extends BaseAdapter {
	public final List<Track> tracks = new ArrayList<Track>();

	/**
	 * Starts at -1 so no row is marked selected; TrackItemClickListener writes the tapped position
	 * here.
	 */
	public int selectedPosition = -1;

	@Override
	public final int getCount() {
		return tracks.size();
	}

	@Override
	public final Track getItem(int position) {
		return tracks.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are just positions, so an id changes when the list is reordered.
		return position;
	}
}
