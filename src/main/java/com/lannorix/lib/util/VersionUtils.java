/*
 * Thin aliases for the StringUtils version helpers: normalize extracts the numeric version, and
 * compare returns -1, 0 or 1.
 */
package com.lannorix.lib.util;

/**
 * 版本号比较 (见 StringUtils.compareVersion)
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    public static String normalize(String version) {
        return StringUtils.normalizeVersion(version);
    }

    public static int compare(String v1, String v2) {
        return StringUtils.compareVersion(v1, v2);
    }
}
