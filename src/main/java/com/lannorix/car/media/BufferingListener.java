/*
 * Passes the player's buffering percentage on to the engine's listener.
 */
package com.lannorix.car.media;

import android.media.MediaPlayer;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener { // 缓存百分比监听
	final PlayerEngineImpl engine;

	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (engine.listener != null) {
			// The percent value, from 0 to 100, is handed to the listener's seekTo as it is.
			engine.listener.seekTo(percent);
		}
	}

	BufferingListener(PlayerEngineImpl s2) {
		engine = s2;
	}
}
