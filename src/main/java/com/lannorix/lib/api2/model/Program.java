/*
 * Base model for anything with an id, title, secondary title, image and order number, which Album
 * extends. Both title setters strip two control characters, and equality and hashing rest on id
 * alone, which subclasses build on.
 */
package com.lannorix.lib.api2.model;

import com.lannorix.lib.api2.util.TextFormatUtils;

import java.io.Serializable;

public class Program implements Serializable, Cloneable {

    private static final long serialVersionUID = 5851363930829738609L;
    private int id;

    private String title;
    private String auxiliaryTitle;//辅助标题
    protected int dataOrder;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Removes every char 31 and char 1 before storing; e.g. "A" + char 31 + "B" becomes "AB". Null
     * is stored as null.
     */
    public void setTitle(String title) {
        this.title = title != null ? title.replace(
                Character.toString((char) 31), "")
                .replace(Character.toString((char) 1), "") : title;
    }

    /**
     * Returns an empty string instead of null when escaping yields null, and trims the rest;
     * getPath builds on it.
     */
    public String getEncodedTitle() {
        String encodedTitle = TextFormatUtils.escapeSpecialChars(title);
        return encodedTitle == null ? "" : encodedTitle.trim();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Program)) {
            return false;
        }
        Program program = (Program) o;

        // Only id matters, so any Program or subclass with the same id equals this one; hashCode
        // returns the id to match.
        if (id != program.id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * 在文稿专辑中所代表的集数
     */
    public int getDataOrder() {
        return dataOrder;
    }

    public void setDataOrder(int dataOrder) {
        this.dataOrder = dataOrder;
    }

    @Override
    public String toString() {
        return "Program{" +
                "id=" + id +
                ", title='" + title + '\'' +
                '}';
    }

    public void setAuxiliaryTitle(String auxiliaryTitle) {
        this.auxiliaryTitle = auxiliaryTitle != null ? auxiliaryTitle.replace(
                Character.toString((char) 31), "")
                .replace(Character.toString((char) 1), "") : auxiliaryTitle;
    }

    public String getAuxiliaryTitle() {
        return auxiliaryTitle;
    }

    /**
     * Appends ".mp3" to the encoded title, so if escaping yields null or blank text the path is
     * just ".mp3".
     */
    public String getPath() {
        return getEncodedTitle() + ".mp3";
    }
}
