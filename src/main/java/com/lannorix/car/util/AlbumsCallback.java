/*
 * Receives the album lists that AlbumLoadTask delivers on progress and on completion.
 */
package com.lannorix.car.util;

import com.lannorix.lib.api2.model.Album;

import java.util.List;

public interface AlbumsCallback {

    void onAlbumsLoaded(List<Album> albums);
}
