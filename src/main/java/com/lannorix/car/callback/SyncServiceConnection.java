/*
 * Links SyncManager to SyncService. On connect, it stores the service taken from the SyncBinder,
 * routes the service's messages to the manager's eventHandler, and resumes sync. On disconnect, it
 * shows the waiting-to-reconnect state.
 */
package com.lannorix.car.callback;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lannorix.car.R;
import com.lannorix.car.service.SyncBinder;

/** 同步服务连接 */
final class SyncServiceConnection implements ServiceConnection {
	final SyncManager owner;

	SyncServiceConnection(SyncManager manager) {
		this.owner = manager;
	}

	// 连接后启动同步
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		owner.service = ((SyncBinder) binder).service;
		// The handler is set before resumeSync(), so the service already has it when sync starts.
		owner.service.setSyncHandler(owner.eventHandler);
		owner.resumeSync();
	}

	/** 连接取消后进行的提示 */
	public final void onServiceDisconnected(ComponentName name) {
		// Message 6 is handled later on eventHandler. The updates below run at once, whatever the
		// value of isSyncing.
		owner.eventHandler.obtainMessage(6)
				.sendToTarget();
		if (owner.notificationManager == null) {
			owner.notificationManager = (NotificationManager) owner.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Reuses the builder created by an earlier showSyncNotification(true, ...).
		owner.notificationBuilder
				.setContentTitle(
						owner.context.getString(R.string.sync_wait_to_reconnect))
				.setContentText("").setContentInfo("");
		owner.notificationManager.notify(12,
				owner.notificationBuilder.getNotification());
		//状态栏显示Reconnect
		for (SyncStateHolder listener : owner.listeners){
			listener.onDisconnect();}
	}
}
