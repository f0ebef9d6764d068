/*
 * Callbacks for the two actions of the newer album "more" popup.
 */
package com.lannorix.car.listener;

public interface AlbumMoreNewListener {
	void onAlbumManage();

	void onAddAlbum();
}
