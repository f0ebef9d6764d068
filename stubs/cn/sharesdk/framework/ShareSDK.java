// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served by any registry): the share platforms
// it registers with can't be had here, so initialising it does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
