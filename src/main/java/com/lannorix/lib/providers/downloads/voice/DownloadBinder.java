/*
 * Binder that hands the owning DownloadVoiceServcie to clients bound to it.
 */
package com.lannorix.lib.providers.downloads.voice;

import android.os.Binder;

/**
 * 语音下载服务 Binder
 */
final class DownloadBinder extends Binder {
    final DownloadVoiceServcie service;

    DownloadBinder(DownloadVoiceServcie service) {
        this.service = service;
    }
}
