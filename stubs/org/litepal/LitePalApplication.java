// Stand-in for LitePal's org.litepal.LitePalApplication (LitePal is served by no registry here):
// an Application that keeps the Context the LitePal store (org.litepal.crud.DataSupport) opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static void initialize(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePalApplication.initialize(context) was not called");
        }
        return sContext;
    }
}
