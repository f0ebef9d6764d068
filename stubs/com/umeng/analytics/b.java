// Stand-in for umeng analytics' obfuscated class com.umeng.analytics.b (the statistics agent under its
// shrunk name; not served by any registry), kept for the splash screen's start-up calls, whose real names
// can't be told from their use: statistics go to umeng, which can't be had here, so every call is a no-op.
package com.umeng.analytics;

import android.content.Context;

public class b {

    public static void c(Context context) {
    }

    public static void a() {
    }

    public static void b() {
    }
}
