/*
 * Toggles a list row's selection each time it is tapped, keeping selected positions as true
 * entries in the activity adapter's selectedMap and redrawing the list so the change shows.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

final class AddTrackToAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AddTrackToAlbumActivity activity;

    AddTrackToAlbumItemClickListener(AddTrackToAlbumActivity addTrackToAlbumActivity) {
        activity = addTrackToAlbumActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Deleting the entry rather than storing false keeps only selected positions in the map.
        if (activity.adapter.selectedMap.get(i)) {
            activity.adapter.selectedMap.delete(i);
        } else {
            activity.adapter.selectedMap.put(i, true);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
