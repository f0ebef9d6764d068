/*
 * Null-tolerant string helpers that turn bad input into fixed defaults (0, -1, "0" or false)
 * instead of throwing; version comparison builds on parseVersion and parseLong.
 */
package com.lannorix.lib.util;

import java.text.DecimalFormat;

/**
 * 字符串工具: 判空、布尔/数字解析、版本号比较与文件大小格式化
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 配置值是否为 "true"
     */
    public static boolean isTrue(String value) {
        // Trims and ignores case, so " TRUE " is true; null is false.
        return value != null && "true".equalsIgnoreCase(value.trim());
    }

    public static boolean toBoolean(String value) {
        return isTrue(value);
    }

    /**
     * 空串变为 ""，其余去掉首尾空白
     */
    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * 去掉文件名中不能使用的字符 (专辑名用作目录名)
     */
    public static String sanitize(String s) {
        if (s == null) {
            return null;
        }
        // Removes backslash, slash, colon, *, ?, double quote, <, >, |, CR, LF and tab, so "A/B:C"
        // becomes "ABC".
        return s.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "");
    }

    public static int toInt(String s) {
        // The narrowing cast keeps only the low 32 bits, so "4294967297" gives 1.
        return (int) parseLong(s);
    }

    public static long toLong(String s) {
        return parseLong(s);
    }

    /**
     * 解析整数，无法解析时为 0
     */
    public static long parseLong(String s) {
        if (isEmpty(s)) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * 解析序号 (设备返回的模式值)，无法解析时为 -1
     */
    public static int parseIndex(String s) {
        if (isEmpty(s)) {
            return -1;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 取出版本号中数字和点组成的部分, 如 "V2.3.0_beta" -> "2.3.0"; 没有数字时为 "0"
     */
    public static String parseVersion(String version) {
        if (version == null) {
            return "0";
        }
        int start = 0;
        int len = version.length();
        // Skips the leading non-digits, then takes digits and dots and drops trailing dots: "1.2."
        // gives "1.2", and "beta" gives "0".
        while (start < len && !Character.isDigit(version.charAt(start))) {
            start++;
        }
        int end = start;
        while (end < len && (Character.isDigit(version.charAt(end)) || version.charAt(end) == '.')) {
            end++;
        }
        while (end > start && version.charAt(end - 1) == '.') {
            end--;
        }
        return end > start ? version.substring(start, end) : "0";
    }

    public static String normalizeVersion(String version) {
        return parseVersion(version);
    }

    /**
     * 按点分段逐段比较版本号, 缺少的段当作 0
     *
     * @return 负数: v1 较旧; 0: 相同; 正数: v1 较新
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = parseVersion(v1).split("\\.");
        String[] b = parseVersion(v2).split("\\.");
        // Missing segments count as 0, so "1.2" equals "1.2.0". Segments compare as numbers, so
        // "1.10" is newer than "1.9". The result is only ever -1, 0 or 1.
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? parseLong(a[i]) : 0L;
            long y = i < b.length ? parseLong(b[i]) : 0L;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    public static String formatFileSize(long fileSize) {
        // Thresholds are powers of 1024. For example, 1536 gives "1.50KB", and anything below
        // 1024, negative sizes included, is shown in bytes.
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileSize < 1024) {
            return fileSize + "B";
        } else if (fileSize < 1048576) {
            return df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            return df.format((double) fileSize / 1048576) + "MB";
        }
        return df.format((double) fileSize / 1073741824) + "GB";
    }
}
