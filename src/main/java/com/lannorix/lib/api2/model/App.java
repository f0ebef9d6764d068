/*
 * Serializable bean for a downloadable app, with plain getters and setters and no checks; ints
 * start at 0 and strings at null until set.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 待下载的应用安装包
 */
public class App implements Serializable {
    /**
     * Declared so the stream id does not come from a value the JVM computes from the class shape;
     * adding fields still leaves old streams readable.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String title;
    private String installAddress;
    private int appType;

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

    public String getInstallAddress() {
        return installAddress;
    }

    public void setInstallAddress(String installAddress) {
        this.installAddress = installAddress;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
}
