/*
 * Looks up Android resource ids by name and type inside the app's own package, through one lazily
 * created shared instance. The first getInstance call keeps the application context's resources
 * and package name. Later calls reuse that instance whatever context they pass.
 */
package app.update;

import android.content.Context;
import android.content.res.Resources;

public class ResourceIds {
    private final static String logTag = ResourceIds.class.getName();

    private final String drawableType = "drawable";

    private final String idType = "id";

    private final String layoutType = "layout";

    private final String animType = "anim";

    private final String styleType = "style";

    private final String stringType = "string";

    private final String arrayType = "array";

    private final String packageName;

    private static ResourceIds instance = null;

    private Resources resources;

    private ResourceIds(Context c) {
        resources = c.getResources();
        packageName = c.getPackageName();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ResourceIds getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceIds(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns 0 when nothing matches, and the caller gets that 0 back unchanged; the miss is
     * explained only in the debug log.
     */
    public final int getIdentifier(String name, String resType) {
        int resId = resources.getIdentifier(name, resType, packageName);
        if (resId == 0) {
            DebugLog.error(logTag, "getRes(" + resType + "/ " + name + ")");
            DebugLog.error(logTag,"Error getting resource. Make sure you have copied all resources (res/) from SDK to your project. ");
        }
        return resId;
    }

}
