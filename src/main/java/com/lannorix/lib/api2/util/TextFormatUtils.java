/*
 * Static helpers for formatting durations, testing and escaping strings, parsing integers
 * leniently and comparing dotted version numbers, plus shared date formats.
 */
package com.lannorix.lib.api2.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public final class TextFormatUtils {
    private static final Pattern EMAIL_PATTERN = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
            "HH:mm");

    /**
     * Pads each part to two digits, e.g. 125 gives 02:05; minutes are not capped, so 6000 gives
     * 100:00.
     */
    public static String formatMinutesSeconds(int totalSeconds) {
        int i = totalSeconds / 60;
        int j = totalSeconds % 60;
        StringBuilder builder = new StringBuilder();
        builder.append(i < 10 ? "0" + i : Integer.valueOf(i)).append(":")
                .append(j < 10 ? "0" + j : Integer.valueOf(j));
        return builder.toString();
    }

    /**
     * Returns true for null, for empty, for the literal text null (what appending a null Object
     * produces), and for strings of only spaces, tabs, CR or LF; any other character gives false.
     */
    public static boolean isBlank(String str) {
        boolean i = false;
        if (str != null) {
            if (!"".equals(str)) {
                if (!new StringBuilder().append((Object) null).toString()
                        .equals(str)) {
                    for (int j = 0; j < str.length(); ++j) {
                        char ch = str.charAt(j);
                        if ((ch == ' ') || (ch == '\t')
                                || (ch == '\r') || (ch == '\n'))
                            continue;
                        return i;
                    }
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Returns 0 for null, non-numeric or out-of-range input, so a real 0 cannot be told from a
     * failure.
     */
    public static int parseIntOrZero(String str) {
        int result = 0;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Used by compareVersions, so null or non-numeric parts compare as 0.
     */
    private static int toSafeInt(Object data) {
        int result = 0;
        if (data == null) {
            return result;
        }
        return parseIntOrZero(data.toString());
    }

    /**
     * Swaps ASCII punctuation for full-width forms, with * becoming × and ~ becoming ￣, and drops
     * the U+001F and U+0001 control characters; null passes through.
     */
    public static String escapeSpecialChars(String str) {
        if (str == null)
            return null;
        return str.replace('-', '－').replace("\"", "＂").replace('/', '／')
                .replace(':', '：').replace(';', '；').replace('(', '（')
                .replace(')', '）').replace('&', '＆').replace('@', '＠')
                .replace('.', '．').replace(',', '，').replace('?', '？')
                .replace('!', '！').replace('\'', '＇').replace('[', '［').replace(']', '］')
                .replace('{', '｛').replace('}', '｝').replace('#', '＃').replace('%', '％')
                .replace('^', '＾').replace('*', '×').replace('+', '＋').replace('=', '＝')
                .replace('_', '＿').replace('|', '｜').replace('~', '￣').replace('<', '＜')
                .replace('>', '＞').replace("\u001F", "").replace("\001", "");
    }

    /**
     * Treats the input as milliseconds and wraps at one day, e.g. 3723000 gives 01:02:03 and
     * 90000000 gives 01:00:00; null or empty gives 00:00:00, and non-numeric text throws
     * NumberFormatException.
     */
    public static String formatDuration(String time) {
        boolean isValid = !TextUtils.isEmpty(time);
        time = isValid ? time : "0";
        long millsDuration = Long.valueOf(time);
        long seconds = millsDuration / 1000 % 86400;
        long minutes = 0;
        long hours = 0;
        long remainder = seconds % 3600;
        hours = seconds / 3600;
        minutes = remainder / 60;
        seconds = remainder % 60;
        return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":"
                + padTwoDigits(seconds);
    }

    /**
     * Values of 10 or more print in full, e.g. 123 stays 123.
     */
    private static String padTwoDigits(long duration) {
        String result;
        if (duration == 0) {
            result = "00";
        } else if (duration < 10) {
            result = "0" + duration;
        } else {
            result = String.valueOf(duration);
        }
        return result;
    }

    /**
     * Compares part by part as integers and pads the shorter array with zeros, so 1.0 equals 1 and
     * 1.10 is newer than 1.9; a null array sorts before any array, and two nulls are equal.
     */
    public static int compareVersions(String[] ver1, String[] ver2) {
        int result = 0;
        if (ver1 == null && ver2 == null) {
            return 0;
        }
        if (ver1 == null) {
            return -1;
        }
        if (ver2 == null) {
            return 1;
        }
        int[] numVer1 = new int[ver1.length];
        int[] numVer2 = new int[ver2.length];
        for (int i = 0; i < ver1.length; i++) {
            numVer1[i] = toSafeInt(ver1[i]);
        }
        for (int i = 0; i < ver2.length; i++) {
            numVer2[i] = toSafeInt(ver2[i]);
        }
        for (int i = 0; i < Math.max(numVer1.length, numVer2.length); i++) {
            int part1 = i < numVer1.length ? numVer1[i] : 0;
            int part2 = i < numVer2.length ? numVer2[i] : 0;
            if (part1 < part2) {
                result = -1;
                break;
            } else if (part1 > part2) {
                result = 1;
                break;
            } else if (part1 == part2) {
                continue;
            }
        }
        return result;
    }

    /**
     * split drops trailing empty parts, so 1.2. gives two parts.
     */
    public static String[] splitByDot(String str) {
        return str == null ? null : str.split("\\.");
    }
}
