/*
 * When a check icon is tapped, toggles its track in the adapter's selected set, refreshes the
 * list, and then notifies both selection listeners.
 */
package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.lib.api2.model.Track;

final class TrackCheckClickListener implements View.OnClickListener {

    final TrackSelectAdapter adapter;

    TrackCheckClickListener(TrackSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Track selectedItem = (Track) v.getTag();
        // The icon's selected state, which getView sets from the set, tells whether the track is
        // currently chosen.
        boolean isDeleteItem = !v.isSelected();
        if (isDeleteItem) {
            adapter.selectedTracks.add(selectedItem);
            // 会重新调用getView() 来刷新状态, 不需要在这里更新界面元素
            adapter.notifyDataSetChanged();
        } else {
            adapter.selectedTracks.remove(selectedItem);
            adapter.notifyDataSetChanged();
        }

        if (adapter.selectionListener != null) {
            adapter.selectionListener.onSelectionChanged();
        }
        // Called with no null check, so it must be assigned before any icon can be tapped.
        adapter.trackSelectListener.onTrackSelected();
    }
}
