/*
 * Reads the play and start records from private preferences and removes each key once read, so a
 * stored record is handed out only once.
 */
package com.lannorix.car.ads.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告启动/播放记录 (保存在 "ad_statistics" 配置中), 取出后清空
 */
public final class AdDownloadHelper {

    private AdDownloadHelper() {
    }

    public static String getPlayData(Context context) {
        return take(context, "play");
    }

    public static String getStartData(Context context) {
        return take(context, "start");
    }

    /**
     * Synchronized so two callers cannot both read the same value before it is removed.
     */
    private static synchronized String take(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ad_statistics", Context.MODE_PRIVATE);
        String data = prefs.getString(key, "");
        // An empty value is returned without any edit to the preferences.
        if (data.length() > 0) {
            prefs.edit().remove(key).commit();
        }
        return data;
    }
}
