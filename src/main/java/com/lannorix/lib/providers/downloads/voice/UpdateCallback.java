/*
 * Forwards message 1 to DownloadVoiceServcie.updateDownloadList on this handler's thread.
 */
package com.lannorix.lib.providers.downloads.voice;

import android.os.Handler;
import android.os.Message;

/**
 * 更新线程: 消息 1 刷新下载列表
 */
final class UpdateCallback implements Handler.Callback {
    final DownloadVoiceServcie service;

    UpdateCallback(DownloadVoiceServcie service) {
        this.service = service;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            DownloadVoiceServcie.updateDownloadList(service);
        }
        // Returning true marks every message, including other codes, as handled.
        return true;
    }
}
