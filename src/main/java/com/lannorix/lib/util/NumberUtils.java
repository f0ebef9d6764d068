/*
 * Both methods delegate to StringUtils.parseLong: " 42 " gives 42, while "4x" or null gives 0.
 */
package com.lannorix.lib.util;

/**
 * 数字解析, 无法解析时为 0
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static long parseLong(String s) {
        return StringUtils.parseLong(s);
    }

    public static long toLong(String s) {
        return StringUtils.parseLong(s);
    }
}
