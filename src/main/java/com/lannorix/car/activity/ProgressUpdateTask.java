/*
 * Runnable posted to the seek bar that applies a precomputed 0 to 100 progress and a time value to
 * the online player screen.
 */
package com.lannorix.car.activity;

/** 播放进度更新任务 */
final class ProgressUpdateTask implements Runnable {
	final OnlinePlayerCallback owner;
	final int progress;
	final int position;

	ProgressUpdateTask(OnlinePlayerCallback owner, final int progress, final int position) {
		this.owner = owner;
		this.progress = progress;
		this.position = position;
	}

	@Override
	public final void run() {
		this.owner.activityRef.get().progressSeekBar.setProgress(this.progress);
		// The position is passed to updateTrackTime unchanged.
		this.owner.activityRef.get().updateTrackTime(this.position);
	}
}
