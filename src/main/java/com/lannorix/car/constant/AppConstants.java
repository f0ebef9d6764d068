/*
 * Holds pixel widths for requesting thumbnails and sizing images. The imgSize* fields are plain
 * mutable statics, from 720 down to 60, whereas the final constants fix per-use widths: mostly
 * 240, with 180 for smaller tiles, 360 and 720 for larger covers and banners, and 120 for avatars.
 */
package com.lannorix.car.constant;

/**
 * 图片尺寸 (像素, 拼到图片地址上取对应大小的缩略图).
 * imgSize* 在 BaseApplication.onCreate 中按屏幕 dimen 重新赋值.
 */
public final class AppConstants {

    /**
     * The private constructor keeps outside code from instantiating this holder of static values.
     */
    private AppConstants() {
    }

    /**
     * These are not final, so any code may assign them; readers get whatever value was last
     * written, and the numbers here only hold until then.
     */
    public static int imgSizeFull = 720;
    public static int imgSizeOneSecond = 360;
    public static int imgSizeOneThird = 240;
    public static int imgSizeNormal = 180;
    public static int imgSizeSmall = 120;
    public static int imgSizeSmallest = 60;

    // 专辑/节目封面
    public static final int ALBUM_IMAGE_WIDTH = 240;
    public static final int IMAGE_WIDTH = 240;
    public static final int imageWidth = 240;
    public static final int coverWidth = 240;
    public static final int COVER_WIDTH = 360;
    public static final int defaultWidth = 240;
    public static final int defaultImageWidth = 240;
    public static final int DEFAULT_IMAGE_OPTION = 240;
    public static final int ALBUM_IMAGE_STYLE = 240;
    public static final int categoryImageWidth = 180;
    public static final int RECOMMEND_IMAGE_WIDTH = 240;
    public static final int SUBSCRIBE_IMAGE_WIDTH = 180;
    public static final int TOPIC_ALBUM_IMAGE_WIDTH = 180;
    // 横幅/专题大图
    public static final int COVER_IMAGE_WIDTH = 720;
    public static final int TOPIC_IMAGE_WIDTH = 720;
    // 用户头像
    public static final int USER_HEAD_WIDTH = 120;
    public static final int userHeadImageWidth = 120;
}
