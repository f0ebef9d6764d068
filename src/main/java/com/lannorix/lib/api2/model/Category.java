/*
 * Serializable bean for a top-level category; its accessors store and return values exactly as
 * given, with ints starting at 0 and strings at null.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 一级分类
 */
public class Category implements Serializable {
    /**
     * Fixed explicitly so serialized copies do not depend on an id computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String title;
    private String imageUrl;
    private int type;
    /**
     * dataOrder is only stored here; nothing in this class sorts by it.
     */
    private int dataOrder;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDataOrder() {
        return dataOrder;
    }

    public void setDataOrder(int dataOrder) {
        this.dataOrder = dataOrder;
    }
}
