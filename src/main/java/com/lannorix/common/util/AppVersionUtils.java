/*
 * Utility with a private constructor, so it is used only through its static method, which passes
 * the context unchanged to DeviceUtils.
 */
package com.lannorix.common.util;

import android.content.Context;

import com.lannorix.lib.api2.util.DeviceUtils;

/**
 * 应用版本名 (同 DeviceUtils.getVersionName)
 */
public final class AppVersionUtils {

    private AppVersionUtils() {
    }

    public static String getVersionName(Context context) {
        return DeviceUtils.getVersionName(context);
    }
}
