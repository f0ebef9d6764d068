/*
 * Drives one audio playback session: it keeps an album's track array or a list of live URLs with a
 * selected index, builds a TrackMediaPlayer for the playlist's selected track, and reports
 * lifecycle events to a PlaybackListener and a UiCallback. startPlayback is the main path. It
 * stops DLNA output and rebuilds the player when the playlist's selected track differs from the
 * loaded one. It then either defers the start until preparation ends or starts at once, applying
 * any pending historyPosition seek and rescheduling the progress task on the handler. Index
 * lookups wrap with modulo, so a large selectedIndex still maps into the current list. play()
 * reopens the screen that matches playerType.
 */
package com.lannorix.car.media;

import android.content.Context;
import android.os.Handler;

import com.lannorix.car.activity.PlayerLiveActivity_;
import com.lannorix.car.activity.PlayerOnlineActivity_;
import com.lannorix.car.bean.Playlist;
import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.car.dlna.control.DlnaManager;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.util.TrackFileUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.StringUtils;
import com.lannorix.statistics.StatisticsAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class APlayerEngine implements PlaybackControl {
    /**
     * Static, so one instance is shared by every engine.
     */
    public static PlayerStateHelper helper = new PlayerStateHelper();
    /**
     * Static and shared by every engine; clearCache resets its useCache flag to 0.
     */
    public static PlayerCache cache = new PlayerCache(); // 播放器缓存
    public UiCallback callback; // 回调
    public List<String> liveUrls = new ArrayList<>(); // 直播电台的直播地址列表
    public PlayerEngineFactory.PlayerType playerType; // 播放器类型
    public PlaybackListener listener; // 播放监听器，负责MediaPlayer生命周期中的相应事件的回调
    public TrackMediaPlayer mediaPlayer; // MediaPlayer，播放器实例
    public LiveType liveType; // 电台直播类型
    /**
     * Consumed once by startPlayback, which seeks here and then resets it to 0, so only the next
     * fresh start resumes from this offset.
     */
    public int historyPosition; // 开始播放时跳转到的位置（毫秒）
    /**
     * The list startPlayback plays from; while it is null, startPlayback only notifies the
     * callback and stops DLNA.
     */
    public Playlist playlist = null;
    final String tag = APlayerEngine.class.getSimpleName();
    protected Track[] tracks; // 专辑章节列表
    private PlaybackListener defaultListener = new DefaultPlaybackListener(this); // 默认的播放监听器
    /**
     * Read modulo the list length by the lookup methods. For example, 7 with 5 tracks selects
     * element 2; getCurrentTrack also clamps negative values to 0.
     */
    protected int selectedIndex; // 当前播放的是专辑章节列表中的第几个，从0开始计数
    protected Album album; // 专辑详情（专辑信息包括专辑章节列表）
    protected TrackSource trackSource; // 声音来源
    protected TrackType trackType; // 声音类型
    /* 用于处理播放进度、进度拖动的辅助代码 */
    //region For Seeking
    Runnable progressTask = new ProgressRunnable(this);
    /**
     * Posted by scheduleSeekTask after the requested delay.
     */
    private Runnable seekTask = new SeekRunnable(this);
    //endregion

    long startTime = 0;
    /**
     * Set to 1 by markRestored.
     */
    long restored = 0;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the engine; construction must happen on a looper thread.
     */
    Handler handler = new Handler(); // 处理音乐播放进度的Handler

    /**
     * 选中播放列表的下一首并开始播放
     */
    static void playNext(APlayerEngine engine) {
        // Advancing the selection makes startPlayback see a different track, so it releases the
        // old player and builds a new one; playlist must be non-null.
        engine.playlist.selectNext();
        engine.startPlayback();
    }

    /**
     * 将restored置为1
     */
    static long markRestored(APlayerEngine engine) {
        engine.restored = 1L;
        return 1L;
    }

    /**
     * 只用当前选中的声音生成播放列表并开始播放
     */
    static void playSelectedTrackOnly(APlayerEngine engine) {
        // Builds a one-element playlist from the track array's selected track and replaces any
        // previous playlist; does nothing when the track array is empty or null.
        if (engine.getSelectedTrack() != null) {
            ArrayList<Track> list = new ArrayList<>();
            list.add(engine.getSelectedTrack());
            Playlist playlist = new Playlist(list);
            playlist.select(0);
            engine.playlist = playlist;
            engine.startPlayback();
        }
    }

    APlayerEngine() {
    }

    /**
     * 得到章节
     *
     * @return
     */
    public final Track[] getTracks() {
        return tracks;
    }

    /**
     * 清空缓存标记
     */
    public static void clearCache() {
        cache.useCache = 0;
    }

    /**
     * 获取直播电台URL
     *
     * @return
     */
    public final List<String> getLiveUrls() {
        for (String liveUrl : liveUrls) {
            String[] array = {"liveUrl: " + liveUrl};
        }

        return liveUrls;
    }

    /**
     * 返回直播电台中正在播放的电台
     *
     * @return
     */
    public final String getCurrentLiveUrl() {
        // Returns "" when there are no URLs, whereas getSelectedLiveUrl returns null. For example,
        // index 4 with 3 URLs returns element 1.
        return DisplayUtils.isEmpty(liveUrls) ? "" : liveUrls.get(this.selectedIndex % liveUrls.size());
    }

    /**
     * 暂停播放
     */
    public final void pausePlayback() {
        if (mediaPlayer != null) {
            // While buffering, clearing startWhenPrepared only cancels the pending start; onPaused
            // is not fired in this branch.
            if (mediaPlayer.preparing) { // 当前状态缓冲中
                mediaPlayer.startWhenPrepared = false;
            } else if (mediaPlayer.isPlaying()) { // 正在播放，暂停播放
                mediaPlayer.pause();
                new StringBuilder("**listener**").append(listener);
                if (listener != null) {
                    listener.onPaused();
                }
            }
        }
    }

    /**
     * 开始播放
     */
    public final void startPlayback() {
        // The callback is notified and DLNA output stopped before any local player is touched,
        // even when playlist is null.
        if (callback != null) {
            callback.onPlayRequested();
        }
        DlnaManager.getInstance().stop();
        if (this.playlist != null) {
            // createPlayer can return null (no track, no playlist, empty path or a setup
            // exception), hence the null checks that follow.
            if (this.mediaPlayer == null) {
                this.mediaPlayer = this.createPlayer(playlist.getSelectedTrack()); // 创建一个TrackMediaPlayer
                new StringBuilder("mCurrentMediaPlayer == null  == build").append(playlist.getSelectedTrack());
            }
            // Compares by reference, so a different Track object with identical content still
            // forces a rebuild.
            if (mediaPlayer != null && mediaPlayer.track != playlist.getSelectedTrack()) { // 需要播放的Track与播放器中的Track不同
                releasePlayer(); // 回收掉MediaPlayer
                this.mediaPlayer = this.createPlayer(playlist.getSelectedTrack()); // 重新创建一个TrackMediaPlayer
                new StringBuilder(" cleanUp   ~~~  build").append(playlist.getSelectedTrack());
            }
            if (mediaPlayer != null) {
                // The start is deferred: startWhenPrepared tells the preparation path to start
                // playback when buffering finishes.
                if (mediaPlayer.preparing) { // 正在缓冲
                    new StringBuilder("mCurrentMediaPlayer.preparing   == ").append(mediaPlayer.preparing);
                    mediaPlayer.startWhenPrepared = true;
                } else if (!mediaPlayer.isPlaying()) { // 缓冲完成，且没有正在播放
                    new StringBuilder("Player [playing] ").append(mediaPlayer.track.getTitle());
                    new StringBuilder("historyPosition  == ").append(historyPosition);
                    // Seeking before start makes playback begin at the saved offset; resetting to
                    // 0 stops later resumes after a pause from jumping back.
                    if (historyPosition > 0) {
                        mediaPlayer.seekTo(historyPosition);
                        historyPosition = 0;
                    }
                    // Removing first keeps repeated starts from queueing several progress tasks.
                    handler.removeCallbacks(progressTask);
                    handler.postDelayed(progressTask, 1000);
                    mediaPlayer.start();
                    if (listener != null) {
                        listener.onStarted();
                    }
                }
            }
        }
    }

    /**
     * 停止播放
     */
    public final void stopPlayback() {
        // onStopped fires even when no player existed.
        releasePlayer();
        if (listener != null) {
            listener.onStopped();
        }
    }

    /**
     * 释放播放器
     */
    final void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // stop() can throw IllegalStateException in states such as error or unprepared; it
                // is ignored so that release and nulling in finally still run.
                mediaPlayer.stop();
            } catch (IllegalStateException ignore) {
            } finally {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * 创建一个新的播放器实例
     *
     * @param t
     * @return
     */
    private TrackMediaPlayer createPlayer(Track t) {
        if (t == null) {
            return null;
        }
        TrackMediaPlayer mediaPlayer = new TrackMediaPlayer(this);
        // 本地文件路径
        String path = TrackFileUtils.getLocalPath(t);
        // 本地文件不存在时使用在线地址
        if (path == null || "".equals(path) || !new File(path).exists()) {
            // A missing local file falls back to getTrackUrl16kbits when non-empty, otherwise to
            // getTrackUrl32kbits, which may itself be empty.
            if (!StringUtils.isEmpty(t.getTrackUrl16kbits())) {
                path = t.getTrackUrl16kbits();
                new StringBuilder("mp3 playTrack.getListenFile()====").append(t.getTrackUrl16kbits());
            } else {
                path = t.getTrackUrl32kbits();
                new StringBuilder("mp3 playTrack.getListenFile()====").append(t.getTrackUrl32kbits());
            }
        }
        // Checked before the empty-path branch, which reads the playlist's selected track.
        if (playlist == null) {
            return null;
        }
        // No usable address: the listener gets onSourceError then onTrackChanged, and null is
        // returned so nothing starts.
        if (path == null || path.length() == 0) {
            if (listener != null) {
                listener.onSourceError(); // 回调播放地址无效
                listener.onTrackChanged(playlist.getSelectedTrack());
            }
            return null;
        }
        try {
            mediaPlayer.setDataSource(path);
            // The track is recorded only after setDataSource succeeds; startPlayback compares
            // against it to decide whether to rebuild.
            mediaPlayer.track = t;
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mediaPlayer.setOnPreparedListener(new PreparedListener(this, mediaPlayer));
            mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
            mediaPlayer.setOnErrorListener(new ErrorListener(this));
            new StringBuilder("Player [buffering] ").append(mediaPlayer.track.getTitle());
            // Set before prepareAsync so isPlaying, pausePlayback and startPlayback treat the
            // player as buffering from here on.
            mediaPlayer.preparing = true;
            mediaPlayer.prepareAsync();
            if (listener != null) {
                listener.onBufferingStart(); // 回调开始缓冲
            }
            if (listener != null) {
                listener.onTrackChanged(playlist.getSelectedTrack());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return mediaPlayer;
    }

    /**
     * 是否正在播放
     *
     * @return
     */
    @Override
    public final boolean isPlaying() {
        // False while buffering or without a player, so no MediaPlayer query is made before
        // preparation finishes.
        return (mediaPlayer != null && !mediaPlayer.preparing) ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public void forward(int seconds) {
        if (mediaPlayer == null) {
            return;
        }
        // Seconds become milliseconds added to the current position; negative values move
        // backward, and the result is not clamped to 0 or to the duration.
        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + seconds * 1000);
    }

    /**
     * 当前声音时长（秒）
     *
     * @return
     */
    public final int getDurationSeconds() {
        // Truncated to whole seconds, for example 185400 ms gives 185; returns 0 whenever not
        // playing, including while paused.
        return isPlaying() && mediaPlayer != null ? mediaPlayer.getDuration() / 1000 : 0;
    }

    /**
     * 设置 章节列表
     *
     * @param tracks
     */
    public final void setTracks(Track[] tracks) {
        this.tracks = tracks;
    }

    /**
     * 使用默认的播放监听器
     */
    public final void useDefaultListener() {
        this.listener = this.defaultListener;
    }

    /**
     * 当前播放的是专辑章节列表中的第几个
     *
     * @param selectedIndex
     */
    public final void setSelectedIndex(int selectedIndex) {
        new StringBuilder("setSelectedTrackIndex").append(String.valueOf(selectedIndex));
        this.selectedIndex = selectedIndex;
    }

    /**
     * 获取当前播放的是专辑章节列表中的第几个
     *
     * @return
     */
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * 选择的声音
     *
     * @return
     */
    public final Track getSelectedTrack() {
        if (!DisplayUtils.isEmpty(tracks)) {
            // Wraps the index, for example 12 with 5 tracks gives element 2; a negative index is
            // not clamped here.
            Track autoPlayTrack = tracks[this.selectedIndex % tracks.length];
            return autoPlayTrack;
        }
        return null;
    }

    /**
     * 选择的电台URL
     *
     * @return
     */
    public final String getSelectedLiveUrl() {
        if (!DisplayUtils.isEmpty(liveUrls)) {
            String liveUrl = liveUrls.get(this.selectedIndex % liveUrls.size());
            return liveUrl;
        }
        return null;
    }

    /**
     * 得到专辑
     *
     * @return
     */
    public final Album getAlbum() {
        return album;
    }

    /**
     * 延迟执行跳转任务
     *
     * @param seconds
     */
    public final void scheduleSeekTask(int seconds) {
        // Negative delays become 0; earlier posts are not removed, so each call queues another
        // run.
        if (seconds < 0) {
            seconds = 0;
        }
        handler.postDelayed(seekTask, seconds * 1000);
    }

    /**
     * 给index加上不超过50的数组长度整数倍
     */
    public static int adjustIndex(Track[] playTrackArray, int index) {
        int maxCount = 50;
        // Integer division gives the largest multiple of the length not above 50. For example,
        // length 7 gives 50/7 = 7, and 7 × 7 = 49, so index 3 becomes 52, which still maps to
        // element 3 modulo 7. A length above 50 adds 0, and an empty array returns the index
        // unchanged.
        return DisplayUtils.isEmpty(playTrackArray) ? index : index + maxCount / playTrackArray.length * playTrackArray.length;
    }

    /**
     * 是否可以播放下一首
     *
     * @param queryTracks
     * @return
     */
    public final boolean hasNextTrack(Track[] queryTracks) {
        if (playerType == PlayerEngineFactory.PlayerType.PLAYER_TYPE_LIVE) {
            // In live mode there is no next item once the index reaches the last live URL, for
            // example index 2 of 3. Other modes return true whenever queryTracks is non-empty,
            // whatever the position.
            if (DisplayUtils.isEmpty(queryTracks) || this.getSelectedIndex() >= this.getLiveUrls().size() - 1) {
                return false;
            }
        } else {
            if (DisplayUtils.isEmpty(queryTracks)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置专辑，并由专辑的声音列表生成章节列表
     *
     * @param album
     */
    public final void setAlbum(Album album) {
        this.album = album;
        // A null album or an empty track list leaves an empty array rather than null, so later
        // length-based lookups do not see null.
        if (album != null && !DisplayUtils.isEmpty(album.getTrackList())) {
            this.tracks = album.getTrackList().toArray(new Track[album.getTrackList().size()]);
        } else {
            this.tracks = new Track[0];
        }
    }

    /**
     * 设置音乐来源
     *
     * @param trackSource
     */
    public final void setTrackSource(TrackSource trackSource) {
        this.trackSource = trackSource;
    }

    /**
     * 设置音乐类别
     *
     * @param trackType
     */
    public final void setTrackType(TrackType trackType) {
        this.trackType = trackType;
    }

    /**
     * 获取当前选中的声音
     *
     * @param queryTracks
     * @return
     */
    public final Track getCurrentTrack(Track[] queryTracks) {
        if (DisplayUtils.isEmpty(queryTracks)) {
            return null;
        }
        // Negative indexes clamp to 0 before wrapping.
        return queryTracks[Math.max(0, this.selectedIndex) % queryTracks.length];
    }

    /**
     * 判断听完这条声音后是否跳到下条声音
     *
     * @param seconds
     * @param duration 时长
     * @param engine
     * @return
     */
    public static boolean shouldGoToNextTrack(int seconds, int duration, PlaybackControl engine) {
        String[] messages = {"goToNextTrack", "seconds:" + seconds, "duration:" + duration};
        // && binds tighter than ||. With duration 200: seconds 200 while playing gives true, 199
        // while not playing gives true, and 199 while playing gives false.
        return seconds > 0 && seconds >= duration && engine.isPlaying() ||
                seconds == duration - 1 && !engine.isPlaying();
    }

    /**
     * 获取专辑id
     */
    public final int getAlbumId() {
        // -1 stands for no album.
        return album == null ? -1 : album.getId();
    }

    /**
     * 启动播放器播放
     *
     * @param activity 当前上下文
     */
    public final void play(Context activity) {
        // The statistics event is recorded before dispatch, labelled with the caller's class
        // simple name.
        StatisticsAgent.onEvent(activity, activity.getClass().getSimpleName(), "play", null);
        if (playerType != null) {
            switch (playerType) {
                case PLAYER_TYPE_REMOTE:
                    // Hands playback to the remote engine provider from the factory.
                    PlayerEngineFactory.getInstance().getEngine(PlayerEngineFactory.PlayerType.PLAYER_TYPE_REMOTE).play(activity);
                    break;
                case PLAYER_TYPE_ONLINE:
                    // Rebuilds the album's track list from the current track array so the online
                    // screen receives this engine's list; both album and tracks must be non-null
                    // here.
                    List<Track> trackList = new ArrayList<>();
                    Collections.addAll(trackList, tracks);
                    album.setTrackList(trackList);
                    PlayerOnlineActivity_.intent(activity).album(album).selectedIndex(selectedIndex).isRestore(true).trackSource(trackSource).trackType(trackType).start();
                    break;
                case PLAYER_TYPE_LIVE:
                    // The live screen opens only when liveType is set, and album must be non-null.
                    // The DLNA and news types do nothing.
                    if (liveType != null) {
                        PlayerLiveActivity_.intent(activity).extra("id", album.getId()).extra("albumName", album.getTitle()).liveType(liveType).extra("isRestore", true).start();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 电台直播类型
     */
    public enum LiveType {
        /**
         * 新闻直播
         */
        TYPE_NEWS {
            @Override
            public String getName() {
                return "新闻直播";
            }
        },
        /**
         * 伪直播
         */
        TYPE_LIKELIVE {
            @Override
            public String getName() {
                return "伪直播";
            }
        };

        /**
         * Default name is empty; each constant overrides it.
         */
        public String getName() {
            return "";
        }
    }
}
