/*
 * Binds tracks to rows for managing synced content: name, duration, a type icon and an optional
 * selection box. Selection lives in the shared selectedTracks set. The box shows only while
 * showSelection is true.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.dtpage.BaseListAdapter;
import com.lannorix.lib.api2.model.Track;

import java.util.HashSet;

public final class SyncContentAdapter extends BaseListAdapter<Track> {
    private final Context context;
    /**
     * Membership depends on Track's equals and hashCode. A row is drawn as selected when its track
     * is in the set.
     */
    public final HashSet<Track> selectedTracks = new HashSet<Track>();
    public boolean showSelection = false;

    public SyncContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SyncContentViewHolder vh = new SyncContentViewHolder(this, convertView, context);

        Track track = getItem(position);
        vh.nameView.setText(track.getTitle());

        if (TextUtils.isEmpty(track.getDuration())) {
            // An empty duration is shown as "未知" through the same duration format string.
            vh.timeView.setText(vh.adapter.context.getString(R.string.common_track_duration, "未知"));
        } else {
            vh.timeView.setText(vh.adapter.context.getString(R.string.common_track_duration, track.getDuration()));
        }

        // Type 0 gets the download-item icon; every other type gets the music icon.
        if (track.getType() == 0) {
            vh.typeIcon.setImageResource(R.drawable.ic_down_item);
        } else {
            vh.typeIcon.setImageResource(R.drawable.manage_ico_music);
        }

        vh.selectionBox.setSelected(vh.adapter.selectedTracks.contains(track));
        vh.selectionBox.setVisibility(vh.adapter.showSelection ? View.VISIBLE : View.GONE);

        return vh.getRootView();
    }
}
