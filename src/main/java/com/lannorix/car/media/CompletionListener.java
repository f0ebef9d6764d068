/*
 * Decides what happens when a track finishes playing: go on to the next playlist entry or stop the
 * engine.
 */
package com.lannorix.car.media;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener { // 播放完成监听
	final PlayerEngineImpl engine;

	public final void onCompletion(MediaPlayer mp) {
		// In live mode the next track from the engine's array is added to the playlist first.
		// Because of this, isLastTrackOnList below sees one more entry and playback goes on.
		if ((engine.playerType == PlayerEngineImpl.PlayerType.PLAYER_TYPE_LIVE) && (engine.selectedTrackIndex < engine.tracks.length - 1)) {
			engine.selectedTrackIndex = (engine.selectedTrackIndex + 1);
			engine.playlist.getAllTrackList().add(engine.tracks[engine.selectedTrackIndex]);
		}
		// With no playlist, or at its last entry, the listener is told through playPrevious and
		// the engine stops, which also releases the player.
		if ((engine.playlist == null) || engine.playlist.isLastTrackOnList()) {
			if (engine.listener != null) {
				engine.listener.playPrevious();
			}
			engine.stop();
			return;
		}
		if (engine.playlist != null) {
			// After selectNext, play() sees a different selected track and builds a new player for
			// it.
			engine.playlist.selectNext();
			engine.play();
		}
	}

	CompletionListener(PlayerEngineImpl s2) {
		engine = s2;
	}
}
