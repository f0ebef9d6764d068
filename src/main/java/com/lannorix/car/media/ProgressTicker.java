/*
 * Reports playback progress once a second. The listener's setMode receives the current position in
 * whole seconds.
 */
package com.lannorix.car.media;

final class ProgressTicker implements Runnable {
	final PlayerEngineImpl engine;

	@Override
	public final void run() {
		if (engine.listener != null) {
			if (engine.currentMediaPlayer != null) {
				engine.listener.setMode(engine.currentMediaPlayer.getCurrentPosition() / 1000);
			}
			// It reposts itself only while a listener is set, so with no listener the ticking
			// stops.
			engine.handler.postDelayed(this, 1000);
		}
	}

	ProgressTicker(PlayerEngineImpl s2) {
		engine = s2;
	}
}
