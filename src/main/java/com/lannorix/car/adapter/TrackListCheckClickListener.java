/*
 * Toggles one track in the adapter's selection, redraws the list, then calls the selection-change
 * and select-all callbacks in that order when they are set.
 */
package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.lib.api2.model.Track;

final class TrackListCheckClickListener implements View.OnClickListener {

    final TrackListAdapter adapter;

    TrackListCheckClickListener(TrackListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Track track = (Track) v.getTag();
        // The icon's selected state, set during binding, decides whether this click adds or
        // removes the track.
        if (!v.isSelected()) {
            adapter.selectedTracks.add(track);
        } else {
            adapter.selectedTracks.remove(track);
        }
        // The redraw refreshes each icon's selected state and image for the next click.
        adapter.notifyDataSetChanged();
        if (adapter.selectionChangeCallback != null) {
            adapter.selectionChangeCallback.onSelectionChanged();
        }
        if (adapter.selectAllCallback != null) {
            adapter.selectAllCallback.onSelectAll();
        }
    }
}
