/*
 * Callbacks for the four actions of the older album "more" popup.
 */
package com.lannorix.car.listener;

public interface AlbumMoreListener {
	void onAlbumManage();

	void onAddAlbum();

	void onWifiImport();

	void onLocalScan();
}
