// Stand-in for umeng analytics' obfuscated class com.umeng.analytics.b (the statistics agent under its
// shrunk name; not served by any registry): page, session and event statistics go to umeng, which can't be
// had here, so every call is a no-op.
package com.umeng.analytics;

import android.content.Context;

public class b {

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void b(Context context) {
    }

    public static void b(Context context, String eventId) {
    }

    public static void c(Context context) {
    }

    public static void a() {
    }

    public static void b() {
    }
}
