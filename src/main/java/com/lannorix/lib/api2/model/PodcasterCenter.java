/*
 * Bundles a podcaster with their album list as one serializable result; both stay null until set.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;
import java.util.List;

public class PodcasterCenter implements Serializable{

    private Podcaster mUser;
    /**
     * Stored by reference; the setter keeps the caller's list.
     */
    private List<Album> mAlbumList;

    public Podcaster getUser() {
        return mUser;
    }

    public void setUser(Podcaster user) {
        this.mUser = user;
    }

    public List<Album> getAlbumList() {
        return mAlbumList;
    }

    public void setAlbumList(List<Album> albumList) {
        this.mAlbumList = albumList;
    }
}
