/*
 * Reads stored albums: all of them, or those of one album type.
 */
package com.lannorix.car.provider;

import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;

/**
 * The Interface AlbumQuery.
 */
public interface AlbumQuery {

    public ArrayList<Album> getAlbums(int albumType, boolean isDeleteFM);

    public ArrayList<Album> getAllAlbums();
}
