/*
 * Handles the reply to the udisk command sent by MountCallback. Success records lastMountTime and
 * sends message 1 to the job's handler, and failure sends message 2. An unsuccessful reply sends
 * nothing.
 */
package com.lannorix.car.sync;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class UdiskCallback implements ItemCallback {
   final MountCallback parent;

	UdiskCallback(MountCallback mountCallback) {
		this.parent = mountCallback;
	}
	
	@Override
	public final void onResult(SyncCommand command) {
		if (command.isSuccess()) {
			parent.job.lastMountTime = System.currentTimeMillis();
			parent.job.handler.obtainMessage(1).sendToTarget();
		}
	}

	@Override
	public final void onFailure() {
		parent.job.handler.obtainMessage(2).sendToTarget();
	}
}
