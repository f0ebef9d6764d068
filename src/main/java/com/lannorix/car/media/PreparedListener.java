/*
 * Runs when a player finishes preparing. It marks the player as ready and, if a start was queued,
 * starts it.
 */
package com.lannorix.car.media;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayerEngineImpl engine;
	final TrackMediaPlayer player;

	public final void onPrepared(MediaPlayer mp) {
		// Cleared first, so the play() call below sees a prepared player and actually starts it.
		player.playable = false;
		// The start only happens if the playlist still selects this player's track and play()
		// asked for it. A player whose track was replaced while preparing is not started.
		if ((engine.playlist != null) && (engine.playlist.getSelectedTrack() == player.track) && player.errored) {
			if (engine.listener != null) {
				engine.listener.play();
			}
			// The request is cleared so it is used once.
			player.errored = false;
			// 开始播放
			engine.play();
		}
	}

	PreparedListener(PlayerEngineImpl s2, TrackMediaPlayer m2) {
		engine = s2;
		player = m2;
	}
}
