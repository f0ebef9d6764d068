/*
 * Aliases two AppConstants widths under display names: 240 for the default displayer and 360 for
 * covers.
 */
package com.lannorix.car.constant;

/**
 * 图片显示用的尺寸
 */
public final class ImageConstants {

    private ImageConstants() {
    }

    public static final int DEFAULT_DISPLAYER = AppConstants.IMAGE_WIDTH;
    public static final int COVER_DISPLAY_STYLE = AppConstants.COVER_WIDTH;
}
