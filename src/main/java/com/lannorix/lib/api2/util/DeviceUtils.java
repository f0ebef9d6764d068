/*
 * Supplies one device identifier under several method names, plus the app's version name. The
 * identifier is ANDROID_ID when the system provides one. Otherwise a random id is generated once,
 * saved in private SharedPreferences, and returned on every later call. Each key method delegates
 * to getAndroidId, so they always agree.
 */
package com.lannorix.lib.api2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 本机标识与版本. 手机标识 (绑定车机时发送的 mobile key) 在所有名字下都相同:
 * ANDROID_ID, 取不到时为首次生成后保存的随机值
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The class-wide lock stops two threads in this process from each generating and saving a
        // different fallback id.
        synchronized (DeviceUtils.class) {
            SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (TextUtils.isEmpty(id)) {
                // A 32-character hex string: the random UUID with its four dashes removed.
                id = UUID.randomUUID().toString().replace("-", "");
                // commit writes synchronously, so the id is on disk before it is returned, and
                // later calls read the same value.
                prefs.edit().putString("device_id", id).commit();
            }
            return id;
        }
    }

    public static String getMobileKey(Context context) {
        return getAndroidId(context);
    }

    public static String getDeviceKey(Context context) {
        return getAndroidId(context);
    }

    public static String getDeviceInfo(Context context) {
        return getAndroidId(context);
    }

    public static String readHardWareVersion(Context context) {
        return getAndroidId(context);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing version name, or a package lookup failure, yields "" rather than null.
            return pi.versionName == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
