/*
 * Receives a loaded album list, replaces the items of the activity's list adapter with it and asks
 * the list to redraw.
 */
package com.lannorix.car.activity;

import com.lannorix.car.util.AlbumsCallback;
import com.lannorix.lib.api2.model.Album;

import java.util.List;

final class AlbumLoadCallback implements AlbumsCallback {
	final CarRadioActivityNew activity;

	AlbumLoadCallback(CarRadioActivityNew carRadioActivityNew) {
		super();
		this.activity = carRadioActivityNew;
	}

	@Override
	public void onAlbumsLoaded(List<Album> albums) {
		activity.listAdapter.setItems(albums).notifyDataSetChanged();
	}
}
