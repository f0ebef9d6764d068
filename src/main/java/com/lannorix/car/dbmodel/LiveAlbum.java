/*
 * Persists live-stream listening progress through LitePal, which maps the private fields to table
 * columns; saving and querying come from DataSupport, so this class only carries values. date,
 * title and curPosition have setters but no getters, so code reading a record back here relies on
 * the other fields.
 */
package com.lannorix.car.dbmodel;

import org.litepal.crud.DataSupport;

/**
 * 直播的收听记录, 每个直播每天一条: 当前节目, 是否已播完, 播放位置
 */
public class LiveAlbum extends DataSupport {
    private int albumId;
    /** yyyyMMdd */
    private int date;
    private String title;
    private String image_url;
    private int curTrackId;
    private boolean playOver;
    private int curPosition;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getCurTrackId() {
        return curTrackId;
    }

    public void setCurTrackId(int curTrackId) {
        this.curTrackId = curTrackId;
    }

    public boolean isPlayOver() {
        return playOver;
    }

    public void setPlayOver(boolean playOver) {
        this.playOver = playOver;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }
}
