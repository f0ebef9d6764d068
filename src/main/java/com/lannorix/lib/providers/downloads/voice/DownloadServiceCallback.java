/*
 * Turns album-change notifications into download list updates: each onAlbumChanged call asks the
 * held DownloadVoiceServcie to request an update.
 */
package com.lannorix.lib.providers.downloads.voice;

import com.lannorix.car.provider.AlbumChangeListener;

/**
 * 专辑语音状态变化时请求更新下载列表
 */
final class DownloadServiceCallback implements AlbumChangeListener {
    final DownloadVoiceServcie service;

    DownloadServiceCallback(DownloadVoiceServcie service) {
        this.service = service;
    }

    @Override
    public final void onAlbumChanged() {
        service.requestUpdate();
    }
}
