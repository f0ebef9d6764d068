/*
 * Handles message 1 on its handler's thread, one message at a time, by running the voice task
 * registered under the key in obj.
 */
package com.lannorix.lib.providers.downloads.voice;

import android.os.Handler;
import android.os.Message;

/**
 * 任务线程: 消息 1 (obj 为任务 key) 依次执行下载任务, 完成后移除
 */
final class TaskCallback implements Handler.Callback {
    final DownloadVoiceServcie service;

    TaskCallback(DownloadVoiceServcie service) {
        this.service = service;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            String key = (String) msg.obj;
            DownloadVoiceTask task = service.syncDownloadTasks.get(key);
            if (task != null) {
                // Without a network (type -1) the task is not run, yet it is still removed below,
                // so it is dropped rather than retried.
                if (DownloadVoiceServcie.getNetworkType(service) != -1) {
                    task.run();
                }
                service.syncDownloadTasks.remove(key);
            }
        }
        return true;
    }
}
