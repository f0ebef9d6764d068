/*
 * Handles MediaPlayer errors for a PlayerEngineImpl: error code 1 releases the engine's listener
 * and player, repeated -1 errors within a one-second window stop playback, and any other code is
 * left unhandled.
 */
package com.lannorix.car.media;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * 播放错误的监听器
 */
final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final PlayerEngineImpl engine;

    PlayerErrorListener(PlayerEngineImpl engineImpl){
        engine = engineImpl;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        boolean handled = true;
        Log.w("PlayerEngineImpl", "PlayerEngineImpl fail, what (" + what + ") extra (" + extra + ")");
        if (what == 1) {
            if(engine.listener != null){
                engine.listener.release();
                engine.releasePlayer();
            }
        }else{
            if(what == -1){
                // count failures that happen within one second of each other
                long curr = System.currentTimeMillis();
                // The window runs from the first failure, not the latest: failures at 0, 400 and
                // 900 ms count 1, 2 and 3, and the third stops playback, while one at 1100 ms
                // would restart the count at 1.
                if(curr - engine.lastTickTime > 1000L){
                    engine.bufferTime = 1L;
                    engine.lastTickTime = curr;
                    Log.w("PlayerEngineImpl", "PlayerEngineImpl " + engine.bufferTime + " fail within FAIL_TIME_FRAME");
                }else{
                    if(++engine.bufferTime > 2L) {
                        Log.w("PlayerEngineImpl", "PlayerEngineImpl too many fails, aborting playback");
                        if(engine.listener != null){
                            engine.listener.release();
                        }
                        engine.stop();
                        return handled;
                    }
                }
            }
            // Returning false lets MediaPlayer go on to call its completion listener.
            handled = false;
        }

        return handled;
    }
}
