/*
 * Connects the sync activity to the sync service: on connect it stores the service, hands it the
 * activity's UI handler for sync messages and starts an automatic sync; on disconnect it detaches
 * the handler.
 */
package com.lannorix.car.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lannorix.car.service.SyncBinder;

final class SyncServiceConnection implements ServiceConnection {
	final SyncActivity activity;

	SyncServiceConnection(SyncActivity syncactivity) {
		activity = syncactivity;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname,
			IBinder ibinder) {
		activity.syncService = ((SyncBinder) ibinder).service;
		activity.syncService.setSyncHandler(activity.uiHandler);
		activity.syncService.syncer.startAuto(false);
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname) {
		activity.syncService.setSyncHandler(null);
	}
}
