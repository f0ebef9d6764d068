/*
 * Forwards to AppInfoUtils.getChannel, giving the same manifest channel or "".
 */
package com.lannorix.lib.api2.util;

import android.content.Context;

/**
 * 渠道 (同 AppInfoUtils.getChannel)
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        return AppInfoUtils.getChannel(context);
    }
}
