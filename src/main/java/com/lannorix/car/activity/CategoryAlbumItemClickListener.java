/*
 * Opens the tapped album from the first tab's list in the detail panel, then records a click event
 * for it.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;

final class CategoryAlbumItemClickListener implements AdapterView.OnItemClickListener {
    CategoryActivity activity;
    CategoryAlbumItemClickListener(CategoryActivity activityHolder) { this.activity = activityHolder; }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Album album = (Album) this.activity.firstTabAlbums.get(position);
        // The callback attaches the panel's track list as the sliding layout's scrollable view.
        this.activity.openAlbumDetail(0, album, TrackType.AUDIO, TrackSource.LANNORIX, true, new CategoryAlbumPanelCallback(this));
        ArrayList<String> termSet = new ArrayList<String>();
        // The terms are position / 2, position % 2, the word album and the album id; for example
        // position 5 gives 2 and 1.
        termSet.add(position / 2 + "");
        termSet.add(position % 2 + "");
        termSet.add("album");
        termSet.add(album.getId() + "");
        EventReporter.recordEvent(view.getContext(), "FM list page", "album_clik", termSet);
    }
}
