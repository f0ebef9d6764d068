// Stand-in for umeng update's UmengUpdateAgent under its shrunk name com.umeng.update.c (not served by any
// registry). Umeng's update service can't be had here: a check finds no update, so no dialog is shown and the
// dialog listener is kept but never called.
package com.umeng.update;

import android.content.Context;

public class c {

    private static a dialogListener;

    /** update(context): asks umeng for a newer version; none is found here. */
    public static void a(Context context) {
    }

    /** setDialogListener(listener). */
    public static void a(a listener) {
        dialogListener = listener;
    }
}
