package com.lannorix.car.provider;

/**
 * 专辑监听
 */
public interface AlbumChangeListener {
    /**
     * Called when an album has been refreshed
     */
    public void onAlbumChanged();
}
