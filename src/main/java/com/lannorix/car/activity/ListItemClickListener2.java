/*
 * Opens the detail panel for the tapped album. The album's stored type and source ints are mapped
 * to enums, and an ItemClickCallback is passed to wire up panel scrolling afterward.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;

final class ListItemClickListener2 implements AdapterView.OnItemClickListener {
    final CarRadioActivityNew activity;

	ListItemClickListener2(CarRadioActivityNew carRadioActivityNew) {
		super();
		this.activity = carRadioActivityNew;
    }
	
	@Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Header rows shift positions; e.g. with one header, the first album at list position 1
        // becomes index 0, and a tap on the header gives -1 and is ignored.
        position -= activity.listView.getHeaderViewsCount();
        if(activity.listAdapter.getCount() > 0 && position >= 0){
            Album album = activity.listAdapter.getItem(position);
            Constants.TrackType trackType = Constants.TrackType.mapIntToValue(album.getType());
            Constants.TrackSource trackSource = Constants.TrackSource.mapIntToValue(album.getSource());
        	activity.openAlbumDetail(0, album, trackType, trackSource, false, new ItemClickCallback(this));
        }
    }
}
