/*
 * Writes a debug log line under the DebugLog tag only when both Logger.enabled and Logger.verbose
 * are true.
 */
package com.lannorix.car.util;

import android.util.Log;

public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String message) {
        if (Logger.enabled && Logger.verbose) {
            Log.d("DebugLog", message);
        }
    }
}
