/*
 * Aliases that forward to DeviceUtils.getDeviceKey and AppInfoUtils.getClientInfo.
 */
package com.lannorix.lib.api2.util;

import android.content.Context;

/**
 * 设备标识与客户端信息 (同 DeviceUtils.getDeviceKey, AppInfoUtils.getClientInfo)
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceKey(context);
    }

    public static String getClientId(Context context) {
        return AppInfoUtils.getClientInfo(context);
    }
}
