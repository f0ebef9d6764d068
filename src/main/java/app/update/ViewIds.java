/*
 * Resolves notification view ids by resource name through the shared ResourceIds lookup; each
 * getter returns 0 if the package has no id with that name.
 */
package app.update;

import android.content.Context;

/**
 * Resource ids of the notification views.
 */
public final class ViewIds {
    public static int getIconViewId(Context c) {
        return ResourceIds.getInstance(c).getIdentifier("umeng_common_icon_view", "id");
    }
    public static int getContinueId(Context c) {
        return ResourceIds.getInstance(c).getIdentifier("umeng_common_rich_notification_continue", "id");
    }
    public static int getCancelId(Context c) {
        return ResourceIds.getInstance(c).getIdentifier("umeng_common_rich_notification_cancel", "id");
    }
}
