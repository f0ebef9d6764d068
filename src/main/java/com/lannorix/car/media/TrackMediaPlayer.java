/*
 * A MediaPlayer that also holds the track it plays, whether it may play, whether it has failed,
 * and the engine that owns it.
 */
package com.lannorix.car.media;

import android.media.MediaPlayer;

import com.lannorix.lib.api2.model.Track;

/**
 * 声音播放器
 */
final class TrackMediaPlayer extends MediaPlayer {
    public Track track; //音轨

    /** 是否播放 */
    public boolean playable;
    /** 是否发生错误 */
    public boolean errored;

    final PlayerEngineImpl engine;

    /**
     * New players start playable and without error.
     */
    private TrackMediaPlayer(PlayerEngineImpl engineImpl){
        super();
        playable = true;
        errored = false;

        engine = engineImpl;
    }

    // entry point used by PlayerEngineImpl
    TrackMediaPlayer(PlayerEngineImpl engineImpl, byte unused){
        this(engineImpl);
    }

}
