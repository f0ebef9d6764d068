/*
 * Content observer that asks its DownloadService to schedule a scan on every change notification.
 */
package com.lannorix.lib.providers.downloads;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 下载内容观察者
 */
final class DownloadObserver extends ContentObserver {

    final DownloadService service;

    public DownloadObserver(DownloadService service) {
        // new Handler() binds to the looper of the constructing thread, and onChange is delivered
        // there; that thread must have a looper.
        super(new Handler());
        this.service = service;
    }

    @Override
    public final void onChange(boolean selfChange) {
        service.scheduleScan();
    }
}
