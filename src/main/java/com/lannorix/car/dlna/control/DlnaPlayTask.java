/*
 * A Runnable that DlnaManager.play runs on a new thread for one URL.
 */
package com.lannorix.car.dlna.control;

import org.cybergarage.upnp.Device;

/**
 * 后台线程: 让设备播放一个地址, 成功后开始查询状态并通知 onPlay
 */
final class DlnaPlayTask implements Runnable {
    final DlnaManager manager;
    final Device device;
    final String uri;

    DlnaPlayTask(DlnaManager manager, Device device, String uri) {
        this.manager = manager;
        this.device = device;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // Only a successful request marks playing, resets position to 0, starts polling and posts
        // PLAY; a failure changes no state and sends no event.
        if (manager.api.playUri(device, uri)) {
            manager.playing = true;
            manager.position = 0;
            manager.startTimer();
            manager.handler.post(new DlnaNotifyTask(manager, DlnaNotifyTask.PLAY));
        }
    }
}
