package com.lannorix.car.media;

import android.app.Activity;

import com.lannorix.lib.api2.model.Track;

import java.lang.ref.WeakReference;

/**
 * 播放器控制接口
 */
public interface PlayerControl {
    /**
     * 设置播放模式
     *
     * @param index the new mode
     */
    public void setMode(int index);

    /**
     * 播放内容
     *
     * @param track the new track
     */
    public void setTrack(Track track);

    /**
     * 是否正在播放
     *
     * @return true, if is playing
     */
    public boolean isPlaying();

    /**
     * 暂停播放.
     */
    public void pause();

    /**
     * Seek to.
     *
     * @param position the position
     */
    public void seekTo(int position);

    /**
     * 停止播放
     */
    public void stop();

    /**
     * 释放播放器资源
     */
    public void release();

    /**
     * play
     */
    public void play();

    /**
     * 播放下一条
     */
    public void playNext();

    /**
     * 播放上一条
     */
    public void playPrevious();

    /**
     * 设置Activity
     *
     * @param activity the new activity
     */
    public void setActivity(WeakReference<? extends Activity> activity);
}
