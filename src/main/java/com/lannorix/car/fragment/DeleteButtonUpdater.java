/*
 * Track-selection listener that relabels the album detail fragment's delete button with the number
 * of tracks currently selected.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.adapter.TrackSelectionListener;

final class DeleteButtonUpdater implements TrackSelectionListener {
    final AlbumCustomDetailFragment fragment;
    DeleteButtonUpdater(AlbumCustomDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrackSelected() {
        int selectedCount = fragment.trackAdapter.selectedTracks.size();
        // With no selection the plain label is shown; with 3 tracks selected the label is followed
        // by "(3)".
        if (selectedCount == 0) {
            fragment.deleteButton.setText("删除");
        } else {
            fragment.deleteButton.setText("删除"
                    + "("
                    + String.valueOf(selectedCount)
                    + ")");
        }
    }
}
