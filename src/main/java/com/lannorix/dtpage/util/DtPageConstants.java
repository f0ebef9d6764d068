/*
 * Holds a single constant; the private constructor prevents instances.
 */
package com.lannorix.dtpage.util;

public final class DtPageConstants {
    /** 轮播图请求的图片宽度 */
    public static final int BANNER_IMAGE_SIZE = 720;

    private DtPageConstants() {
    }
}
