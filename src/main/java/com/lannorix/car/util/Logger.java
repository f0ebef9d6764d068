/*
 * Writes error logs through android.util.Log only while the public enabled flag is true.
 */
package com.lannorix.car.util;

import android.util.Log;

public final class Logger {

    public static boolean enabled = true;

    public static boolean verbose = true;

    public static void logError(String tag, String message, Throwable tr) {
        if (enabled) {
            Log.e(tag, message, tr);
        }
    }

}
