/*
 * Gives width-to-height ratios, not pixels. Under TOPIC (2:1), a 720-wide image is 360 high;
 * DEFAULT is square.
 */
package com.lannorix.car.constant;

/**
 * 列表图片的宽高比例: 普通为方图, 专题为横图
 */
public enum ImageSize {
    DEFAULT(1, 1), TOPIC(2, 1);

    public final int width;
    public final int height;

    private ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
