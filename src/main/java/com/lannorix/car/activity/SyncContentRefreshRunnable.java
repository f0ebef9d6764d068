/*
 * Reloads the sync content list only while the activity is alive and no SyncDeleteTask is between
 * its pre-execute and post-execute steps.
 */
package com.lannorix.car.activity;

final class SyncContentRefreshRunnable implements Runnable {
	final TrackObserver owner;

	SyncContentRefreshRunnable(TrackObserver owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (!owner.activity.isLifeCycleEnded() && !owner.activity.isRunning) {
			owner.activity.loadTracks();
		}
	}
}
