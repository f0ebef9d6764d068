/*
 * Click handler that reads a row position from the clicked view's tag and passes the album at that
 * position to the adapter's callback.
 */
package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.lib.api2.model.Album;

final class AlbumClickListener implements View.OnClickListener {
	final CarAlbumAdapter adapter;
	AlbumClickListener(CarAlbumAdapter carAlbumAdapter) {
		this.adapter = carAlbumAdapter;
	}
	
	public final void onClick(View v) {
		if (adapter.callback != null && adapter.albums != null) {
			// The tag must hold an Integer position, so each clickable view needs one set before
			// it is clicked.
			int position = (Integer) v.getTag();
			Album album = adapter.albums.get(position);
			adapter.callback.onAlbumClick(album);
		}
	}

}
