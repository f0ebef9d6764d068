/*
 * Serializable bean for a podcaster profile: identity, image, VIP and follow flags, follower and
 * content counts, and a WeChat id, all stored exactly as given.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 主播
 */
public class Podcaster implements Serializable {
    /**
     * Fixed explicitly so the serialized form does not depend on an id computed from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String realName;
    private String imageUrl;
    private boolean vip;
    /**
     * followed and followedTimes are set separately, so changing followed does not change the
     * count.
     */
    private boolean followed;
    private int followedTimes;
    private int contentNum;
    /**
     * Stored as a string; nothing here checks its format.
     */
    private String wechatId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getFollowedTimes() {
        return followedTimes;
    }

    public void setFollowedTimes(int followedTimes) {
        this.followedTimes = followedTimes;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }
}
