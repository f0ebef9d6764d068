/*
 * Adapter for the add-to-album track list. It renders each track's title, singer and duration, and
 * shows the row's selected state from a map keyed by position.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.dtpage.BaseListAdapter;
import com.lannorix.lib.api2.model.Track;

final class TrackListAdapter extends BaseListAdapter<Track> {
    final AddTrackToAlbumActivity activity;

    SparseBooleanArray selectedMap;

    private TrackListAdapter(final AddTrackToAlbumActivity activity) {
        selectedMap = new SparseBooleanArray();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor over the
     * private one.
     */
    TrackListAdapter(final AddTrackToAlbumActivity activity, final byte unused) {
        this(activity);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final AddTrackViewHolder holder = new AddTrackViewHolder(this.activity, convertView);
        Track track = getItem(position);

        holder.titleView.setText(track.getTitle());

        holder.infoView.setText(track.getSinger());

        // Example: singer "A" with duration "03:20" reads "A  时长 03:20". An empty duration gives
        // "A  时长未知", with no space before the unknown text.
        holder.infoView.append("  时长");

        if (!TextUtils.isEmpty(track.getDuration())) {
            holder.infoView.append(" " + track.getDuration());
        } else {
            holder.infoView.append("未知");
        }

        // Positions never put in the map read as false, so rows start unselected. Because the keys
        // are positions, reordering the list would shift the selections.
        boolean selected = selectedMap.get(position);
        holder.selectionView.setSelected(selected);

        return holder.getRootView();
    }
}
