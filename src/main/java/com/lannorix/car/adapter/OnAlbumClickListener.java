package com.lannorix.car.adapter;

import com.lannorix.lib.api2.model.Album;

/**
 * Callback that receives the album picked in an album list.
 */
public interface OnAlbumClickListener{

	void onAlbumClick(Album album);

}
