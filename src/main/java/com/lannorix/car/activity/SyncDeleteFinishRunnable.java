/*
 * Finishes the sync content activity unless its lifecycle has ended. SyncDeleteTask posts it one
 * second after the list empties.
 */
package com.lannorix.car.activity;

final class SyncDeleteFinishRunnable implements Runnable {
	final SyncDeleteTask owner;

	SyncDeleteFinishRunnable(SyncDeleteTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (!owner.activity.isLifeCycleEnded()) {
			owner.activity.finish();
		}
	}
}
