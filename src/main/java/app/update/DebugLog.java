/*
 * Static logging helpers that write only while the public debug flag is true. The flag starts
 * false, so nothing reaches the Android log until a caller sets it. The error methods log at error
 * level and the warn methods at warning level, and each uses the location argument as the log tag.
 */
package app.update;

import android.util.Log;

public final class DebugLog {
    public static boolean debug= false;

    public static void errorException(String location, Exception e) {
        if(debug) {
            // the message is built but not logged
            new StringBuffer(e.toString()).append(":  [").append(location).append("]");
        }
    }
    public static void error(String location,String msg) {
        if(debug) {
            Log.e(location, msg);
        }
    }
    
    /**
     * Logs the exception text followed by the message in square brackets, then one more line per
     * stack frame, all under the same tag; an exception with three frames gives four lines.
     */
    public static void errorWithStack(String location, String msg ,Exception e){
        if(debug) {
            StringBuffer sb = new StringBuffer(e.toString()).append(":  [").append(msg).append("]");
            Log.e(location,sb.toString());
            StackTraceElement[] ts =  e.getStackTrace();
            for (StackTraceElement t: ts) {
                Log.e(location, "        at\t " + t.toString());
            }
        }
    }

    public static void warnException(String location, Exception e) {
        if(debug) {
            // the message is built but not logged
            new StringBuffer(e.toString()).append(":  [").append(location).append("]");
        }
    }
    public static void warn(String location,String msg) {
        if(debug) {
            Log.w(location, msg);
        }
    }
    /**
     * Same output layout as errorWithStack, but at warning level.
     */
    public static void warnWithStack(String location,String msg,Exception e){
        if(debug) {
            StringBuffer sb = new StringBuffer(e.toString()).append(":  [").append(msg).append("]");
            Log.w(location,sb.toString());
            StackTraceElement[] ts =  e.getStackTrace();
            for (StackTraceElement t: ts) {
                Log.w(location, "        at\t " + t.toString());
            }
        }
    }

    
}
