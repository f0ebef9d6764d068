/*
 * A TimerTask, started by DlnaManager.startTimer, that reads the device's transport state each
 * second and reconciles it with manager.playing. PLAY and PAUSE are posted only when that flag
 * changes, while SEEK is posted on every PLAYING poll. A stopped state is read as a stop on the
 * device, an advance to the next URL, or the end of the list.
 */
package com.lannorix.car.dlna.control;

import org.cybergarage.upnp.Device;

import java.util.TimerTask;

/**
 * 每秒查询一次设备: 播放进度 (onSeek), 暂停 (onPause), 节目放完时播放下一个 (onNext) 或直播结束 (onLiveEnded)
 */
final class DlnaStatusTask extends TimerTask {
    final DlnaManager manager;

    DlnaStatusTask(DlnaManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Device device = manager.device;
        // The device was released by stop, so this task cancels itself and this is its last run.
        if (device == null) {
            cancel();
            return;
        }
        String state = manager.api.getTransportState(device);
        if ("PLAYING".equals(state)) {
            int seconds = DlnaManager.toSeconds(manager.api.getRelativePosition(device));
            // An unparseable position (-1) keeps the previous value.
            if (seconds >= 0) {
                manager.position = seconds;
            }
            // Playback started on the device itself is reported as PLAY once.
            if (!manager.playing) {
                manager.playing = true;
                manager.handler.post(new DlnaNotifyTask(manager, DlnaNotifyTask.PLAY));
            }
            manager.handler.post(new DlnaNotifyTask(manager, DlnaNotifyTask.SEEK));
        } else if ("PAUSED_PLAYBACK".equals(state)) {
            if (manager.playing) {
                manager.playing = false;
                manager.handler.post(new DlnaNotifyTask(manager, DlnaNotifyTask.PAUSE));
            }
        } else if ("STOPPED".equals(state) || "NO_MEDIA_PRESENT".equals(state)) {
            // Playback is already marked as not playing, after a pause or a stop, so repeated
            // STOPPED polls do nothing.
            if (!manager.playing) {
                return;
            }
            int duration = DlnaManager.toSeconds(manager.api.getTrackDuration(device));
            // A stop counts as the end of the track only within 2 seconds of the end. With
            // duration 300, position 250 is read as a stop on the device, while 298 or an unknown
            // duration (-1) is read as a finished track.
            if (duration > 0 && manager.position < duration - 2) {
                // 在设备上被停止
                manager.playing = false;
                manager.handler.post(new DlnaNotifyTask(manager, DlnaNotifyTask.PAUSE));
                return;
            }
            // With URLs left, this advances the index and plays the next one on the timer thread;
            // playing stays true, so the next PLAYING poll sends no extra PLAY.
            if (manager.urlList != null && manager.currentIndex + 1 < manager.urlList.size()) {
                manager.currentIndex++;
                manager.position = 0;
                manager.handler.post(new DlnaNotifyTask(manager, DlnaNotifyTask.NEXT));
                manager.api.playUri(device, manager.urlList.get(manager.currentIndex));
            } else {
                // After the last URL, polling stops and the end of the live stream is reported.
                manager.playing = false;
                cancel();
                manager.handler.post(new DlnaNotifyTask(manager, DlnaNotifyTask.LIVE_ENDED));
            }
        }
    }
}
