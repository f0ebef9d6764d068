/*
 * Serializable bean for one home page column: its display type, grid shape, image size, link
 * fields and the recommended items it holds. BaseHomePageAdapter reads the type string to choose a
 * grid, list or unsupported child view.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 首页栏目
 */
public class Column implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String title;
    /**
     * Compared exactly against strings such as car_column_style_four in BaseHomePageAdapter, where
     * null or any other value gives the unsupported view.
     */
    private String type;
    private boolean fixed;
    private String imageUrl;
    /**
     * column and row are plain ints and stay 0 until set.
     */
    private int column;
    private int row;
    private int imageWidth;
    private int imageHeight;
    private String redirectWords;
    private String itemType;
    private String href;
    /**
     * resultList is stored as given and can be null; serializing a Column also serializes this
     * list, so ResultList and its HomeRecommend items must be serializable for that to succeed.
     */
    private ResultList<HomeRecommend> resultList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getRedirectWords() {
        return redirectWords;
    }

    public void setRedirectWords(String redirectWords) {
        this.redirectWords = redirectWords;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public ResultList<HomeRecommend> getResultList() {
        return resultList;
    }

    public void setResultList(ResultList<HomeRecommend> resultList) {
        this.resultList = resultList;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
