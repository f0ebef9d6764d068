/*
 * Runs on the thread started by ClearCacheClickListener; it clears the image loader's disk cache,
 * then deletes the temp and cache directories through FileUtils.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.util.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

final class ClearCacheTask implements Runnable {
    final ClearCacheClickListener listener;

    ClearCacheTask(ClearCacheClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ImageLoader.getInstance().clearDiscCache();
        FileUtils.deleteDirectory(BaseApplication.getTempPath());
        FileUtils.deleteDirectory(BaseApplication.getCachePath());
    }
}
