/*
 * Handles the reply to setudiskmount. Any reply sends a udisk command whose result goes to
 * UdiskCallback, and a failure sends message 2 to the job's handler.
 */
package com.lannorix.car.sync;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class MountCallback implements ItemCallback {
   final SyncJob job;
	
	MountCallback(SyncJob job) {
		this.job = job;
	}
	
	@Override
	public final void onResult(SyncCommand command) {
		job.connection.sendCommand(new SyncCommand("udisk", "0") , new UdiskCallback(this));
	}

	@Override
	public final void onFailure() {
		job.handler.obtainMessage(2).sendToTarget();
	}
}
