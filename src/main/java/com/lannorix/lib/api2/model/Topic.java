/*
 * Extends the Program model with a topic's album id, album count, description, and comment and
 * subscribe counts. It adds only plain getters and setters, so the inherited fields, and whatever
 * equals and hashCode Program defines, apply unchanged.
 */
package com.lannorix.lib.api2.model;

/**
 * 专题
 */
public class Topic extends Program {
    /**
     * An explicit version id keeps previously serialized topics readable after fields are added.
     */
    private static final long serialVersionUID = 1L;
    private int albumId;
    private int albumCount;
    private String description;
    private int commentCount;
    private int subscribeCount;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }
}
