/*
 * Runnable that passes WifiTransferActivity's toast field to MediaScanUtil.showToast when run, and
 * does nothing else.
 */
package com.lannorix.car.activity;

import com.lannorix.car.util.MediaScanUtil;

final class MediaScanRunnable implements Runnable
{

    final WifiTransferActivity activity;

    MediaScanRunnable(WifiTransferActivity wifitransferactivity)
    {
        activity = wifitransferactivity;
    }

    @Override
    public final void run()
    {
        MediaScanUtil.showToast(activity.toast);
    }
}
