/*
 * Recommendation item inside a column that extends Program with a type, subtitle, link,
 * description, play count and a raw JSON content object; the accessors store values as given.
 */
package com.lannorix.lib.api2.model;

import org.json.JSONObject;

/**
 * 首页栏目中的推荐条目
 */
public class HomeRecommend extends Program {
    private static final long serialVersionUID = 1L;
    private int type;
    private String subTitle;
    private int itemValue;
    private boolean fixed;
    private String href;
    private String description;
    private String subHead;
    /**
     * playNum is an int, so it cannot hold counts above 2147483647.
     */
    private int playNum;
    /**
     * Marked transient, so Java serialization skips it and content is null in a deserialized copy.
     */
    private transient JSONObject content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getItemValue() {
        return itemValue;
    }

    public void setItemValue(int itemValue) {
        this.itemValue = itemValue;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubHead() {
        return subHead;
    }

    public void setSubHead(String subHead) {
        this.subHead = subHead;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public JSONObject getContent() {
        return content;
    }

    /**
     * The same object is stored, not a copy, so changes made through the caller's reference also
     * show up here.
     */
    public void setContent(JSONObject content) {
        this.content = content;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
