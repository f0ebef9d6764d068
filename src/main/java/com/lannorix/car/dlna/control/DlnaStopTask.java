/*
 * A Runnable that DlnaManager.stop runs on a new thread. It sends stop to the device, clears
 * playing, and posts PAUSE (only if it had been playing) before the optional callback; the handler
 * keeps that order, so onPause runs before onSelected.
 */
package com.lannorix.car.dlna.control;

import org.cybergarage.upnp.Device;

/**
 * 后台线程: 停止设备上的播放, 然后在主线程通知 onPause 与回调
 */
final class DlnaStopTask implements Runnable {
    final DlnaManager manager;
    final Device device;
    final DlnaCallback callback;

    DlnaStopTask(DlnaManager manager, Device device, DlnaCallback callback) {
        this.manager = manager;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // State is cleared whatever the device does with this request.
        manager.api.stop(device);
        boolean wasPlaying = manager.playing;
        manager.playing = false;
        if (wasPlaying) {
            manager.handler.post(new DlnaNotifyTask(manager, DlnaNotifyTask.PAUSE));
        }
        if (callback != null) {
            manager.handler.post(new DlnaSelectedTask(callback));
        }
    }
}
