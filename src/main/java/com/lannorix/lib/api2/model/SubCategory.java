/*
 * Serializable holder for a second-level category's numeric id and title. The no-argument
 * constructor leaves id at 0 and title null, for callers that fill the object through the setters.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 二级分类
 */
public class SubCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    private long id;
    private String title;

    public SubCategory() {
    }

    public SubCategory(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
