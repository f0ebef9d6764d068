/*
 * Opens the album detail panel when an item in CarRadioActivity's album grid is tapped. The tapped
 * position indexes activity.albums directly, so the adapter's row order must match that list.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;

final class AlbumItemClickListener2 implements AdapterView.OnItemClickListener {

    final CarRadioActivity activity;
    
    AlbumItemClickListener2(CarRadioActivity carRadioActivity) {
        activity = carRadioActivity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Album album = (Album) activity.albums.get(position);
        // The album's integer type and source are mapped to enum values before being passed to
        // openAlbumDetail, together with an AlbumItemPanelCallback that wires up the panel's track
        // list for scrolling.
        Constants.TrackType type = Constants.TrackType.mapIntToValue(album.getType());
        Constants.TrackSource source = Constants.TrackSource.mapIntToValue(album.getSource());
        new StringBuilder("id: ").append(album.getId());
        new StringBuilder("type: ").append(album.getType());
        new StringBuilder("Source: ").append(album.getSource());
        activity.openAlbumDetail(0, album, type, source, false, new AlbumItemPanelCallback(this));
    }
}
