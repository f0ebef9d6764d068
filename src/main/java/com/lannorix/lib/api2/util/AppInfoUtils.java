/*
 * Reads the build channel from the application's manifest meta-data and builds a client
 * description string. Each failure path falls back to an empty channel instead of throwing.
 */
package com.lannorix.lib.api2.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 渠道 (manifest 中的 UMENG_CHANNEL) 与客户端信息
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object value = appInfo.metaData.get("UMENG_CHANNEL");
                // Manifest meta-data can hold non-string values (a numeric channel such as 1001 is
                // stored as a number), so String.valueOf turns any value into text. A missing key
                // yields "".
                return value == null ? "" : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 客户端信息: 平台_应用版本_系统版本_机型
     */
    public static String getClientInfo(Context context) {
        // For example, version name "1.0", release "10" and model "X" give "android_1.0_10_X". An
        // unknown version name leaves an empty segment: "android__10_X".
        return "android_" + DeviceUtils.getVersionName(context) + "_" + Build.VERSION.RELEASE + "_" + Build.MODEL;
    }
}
