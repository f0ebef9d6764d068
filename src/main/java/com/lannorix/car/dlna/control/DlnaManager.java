/*
 * A singleton that drives casting to one UPnP renderer. play starts a DlnaPlayTask thread for
 * urlList[currentIndex]; on success that task starts a one-second Timer running DlnaStatusTask,
 * which updates position and playing, advances currentIndex, and posts events to the listener
 * through the main-looper handler. stop cancels the timer and runs DlnaStopTask on a new thread.
 * Worker, timer and main threads share the public fields with no locking; only the two timer
 * methods synchronize.
 */
package com.lannorix.car.dlna.control;

import android.os.Handler;
import android.os.Looper;

import com.lannorix.car.dlna.api.RendererApi;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import org.cybergarage.upnp.Device;

import java.util.List;
import java.util.Timer;

/**
 * 把直播节目投放到选中的 UPnP 渲染设备: 依次播放 urlList, 每秒查询一次设备的播放状态
 */
public final class DlnaManager {

    private static DlnaManager instance;

    /**
     * All device calls in the shown code go through this api, from worker or timer threads rather
     * than the main thread.
     */
    final RendererApi api = new UpnpMediaController();
    /**
     * Bound to the main looper, so tasks posted from worker and timer threads run listener
     * callbacks on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public Device device;
    public boolean playing = false;
    public Timer statusTimer;
    public Album album;
    public Track[] tracks;
    public List<String> urlList;
    /** 正在投放的节目序号 */
    public int currentIndex;
    /** 当前节目已播放的秒数 */
    public int position;
    public DlnaListener listener;

    public static synchronized DlnaManager getInstance() {
        if (instance == null) {
            instance = new DlnaManager();
        }
        return instance;
    }

    /**
     * 在 device 上播放 urlList 中 currentIndex 的节目
     */
    public final void play() {
        // Returns silently without a device, without a list, or with an index outside the list;
        // for example, currentIndex 3 with three URLs plays nothing.
        if (device == null || urlList == null || currentIndex < 0 || currentIndex >= urlList.size()) {
            return;
        }
        // The URL is read now, so changing currentIndex afterwards does not alter this request.
        new Thread(new DlnaPlayTask(this, device, urlList.get(currentIndex))).start();
    }

    /**
     * 停止设备上的播放
     *
     * @param release  同时放弃该设备 (回到本机播放)
     * @param callback 停止后在主线程回调, 可为 null
     */
    public final void stop(boolean release, DlnaCallback callback) {
        // The timer is cancelled first, so later polls cannot see the stopped device and treat it
        // as a finished track.
        cancelTimer();
        // Captured before release clears the field, so the stop still reaches the device being
        // given up.
        Device target = device;
        if (release) {
            device = null;
        }
        // With no device, the callback runs synchronously on the caller's thread; on the threaded
        // path it is posted to the main thread instead.
        if (target == null) {
            playing = false;
            if (callback != null) {
                callback.onSelected();
            }
            return;
        }
        new Thread(new DlnaStopTask(this, target, callback)).start();
    }

    public final void stop() {
        stop(true, null);
    }

    /**
     * 本机开始播放时停止投放
     */
    public final void stopPlayback() {
        // Skips the stop when nothing is being cast, so starting local playback does not spawn a
        // thread for nothing.
        if (device != null || playing) {
            stop(true, null);
        }
    }

    /**
     * Stops and releases the device, then clears the playlist and counters; the stop thread may
     * finish after these fields are already cleared.
     */
    public final void reset() {
        stop(true, null);
        album = null;
        tracks = null;
        urlList = null;
        currentIndex = 0;
        position = 0;
    }

    /**
     * Replaces any running timer. The first poll comes after one second, then one poll every
     * second.
     */
    final synchronized void startTimer() {
        cancelTimer();
        statusTimer = new Timer("dlna-status");
        statusTimer.schedule(new DlnaStatusTask(this), 1000, 1000);
    }

    final synchronized void cancelTimer() {
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
    }

    /**
     * "hh:mm:ss" 转为秒, 无法解析时为 -1
     */
    static int toSeconds(String time) {
        // Parses each colon-separated part as a double and folds left: "01:02:03.5" gives
        // (1*60+2)*60+3 = 3723, with the fraction dropped, and "45" alone gives 45. An empty or
        // non-numeric part throws NumberFormatException and yields -1.
        if (time == null) {
            return -1;
        }
        try {
            String[] parts = time.trim().split(":");
            int seconds = 0;
            for (String part : parts) {
                seconds = seconds * 60 + (int) Double.parseDouble(part);
            }
            return seconds;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
