/*
 * Holds a single constant; the private constructor prevents instances.
 */
package com.lannorix.dtpage.util;

public final class PageConstants {
    /** 栏目项请求的图片宽度 */
    public static final int IMAGE_SIZE = 240;

    private PageConstants() {
    }
}
