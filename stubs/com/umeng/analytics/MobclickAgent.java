// Stand-in for umeng analytics' com.umeng.analytics.MobclickAgent (not served by any registry):
// page, session and event statistics are uploaded to umeng, which can't be had here, so every call is a no-op.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
