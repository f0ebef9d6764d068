/*
 * Forwards to DeviceUtils.getMobileKey, which returns the same identifier as the other DeviceUtils
 * key methods.
 */
package com.lannorix.lib.api2.util;

import android.content.Context;

/**
 * 手机标识 (同 DeviceUtils.getMobileKey)
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getMobileKey(Context context) {
        return DeviceUtils.getMobileKey(context);
    }
}
