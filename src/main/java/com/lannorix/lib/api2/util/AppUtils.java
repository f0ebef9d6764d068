/*
 * Thin aliases that forward to DeviceUtils.getDeviceKey and AppInfoUtils.getChannel, giving
 * identical results.
 */
package com.lannorix.lib.api2.util;

import android.content.Context;

/**
 * 设备标识与渠道 (同 DeviceUtils.getDeviceKey, AppInfoUtils.getChannel)
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceKey(context);
    }

    public static String getChannel(Context context) {
        return AppInfoUtils.getChannel(context);
    }
}
