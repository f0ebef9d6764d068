/*
 * Serializable container for one user's profile: name, gender, avatar URL, key, status flags,
 * follower count, contact handles, signature, platform, birthday and the associated car's model,
 * name and MAC. Every field has a plain getter and setter that stores exactly what it receives,
 * with no trimming, validation or null substitution. Field and accessor names keep their
 * underscore spelling, so any code that maps data onto this class by member name depends on these
 * exact names.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
    /**
     * An explicit version id lets serialized copies still load after fields are added.
     */
    private static final long serialVersionUID = 1L;
    private String userName;
    private String real_name;
    /**
     * Stored as a raw int. The class defines no meaning for particular values.
     */
    private int sex;
    private String image_url;
    private String user_key;
    /**
     * These yes/no style attributes are ints rather than booleans, so any integer is accepted and
     * callers must compare against the codes their data uses.
     */
    private int is_v;
    private int is_podcaster;
    private int is_followed;
    private int followed_num;
    private String qq;
    private String mobile;
    private String signature;
    private String platform;
    private String email;
    private String wechat_id;
    private int car_model;
    private String car_name;
    /**
     * Kept as an unparsed string, so its format is whatever the setter was given.
     */
    private String birthday;
    private String car_mac;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUser_key() {
        return user_key;
    }

    public void setUser_key(String user_key) {
        this.user_key = user_key;
    }

    public int getIs_v() {
        return is_v;
    }

    public void setIs_v(int is_v) {
        this.is_v = is_v;
    }

    public int getIs_podcaster() {
        return is_podcaster;
    }

    public void setIs_podcaster(int is_podcaster) {
        this.is_podcaster = is_podcaster;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public int getFollowed_num() {
        return followed_num;
    }

    public void setFollowed_num(int followed_num) {
        this.followed_num = followed_num;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }

    public int getCar_model() {
        return car_model;
    }

    public void setCar_model(int car_model) {
        this.car_model = car_model;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCar_mac() {
        return car_mac;
    }

    public void setCar_mac(String car_mac) {
        this.car_mac = car_mac;
    }
}
