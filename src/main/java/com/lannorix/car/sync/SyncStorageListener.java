/*
 * Callback for the storage query made by SyncHandlerCallback. A successful reply saves free and
 * total bytes to AppConfig; whatever the outcome, onFailure included, it then creates a new
 * SyncManager as the manager's initJob and posts it to jobHandler as message 2. Sync therefore
 * starts even when no storage information was received.
 */
package com.lannorix.car.sync;

import com.lannorix.car.AppConfig;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

/**
 * 硬件空磁盘空间信息回调。
 * 在获取到新的空磁盘空间信息后，保存硬件的总存储大小、剩余空间大小。
 */
final class SyncStorageListener implements ItemCallback {
	final SyncHandlerCallback owner;

	SyncStorageListener(SyncHandlerCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(SyncCommand cmd) {
		if (null != cmd && cmd.isSuccess()) {
			long freeStorage = cmd.freeStorage;
			long totalStorage = cmd.totalStorage;
			AppConfig.getInstance().putString("conf_vcar_free_storage", String.valueOf(freeStorage));
			AppConfig.getInstance().putString("conf_vcar_total_storage", String.valueOf(totalStorage));
		}

		// 空间信息回调完成，启动 SyncManager 任务
		owner.manager.initJob = new SyncManager(owner.manager.context, owner.manager.connection);
		owner.manager.jobHandler.obtainMessage(2, owner.manager.initJob).sendToTarget();
	}

	@Override
	public final void onFailure() {
		owner.manager.initJob = new SyncManager(owner.manager.context, owner.manager.connection);
		owner.manager.jobHandler.obtainMessage(2, owner.manager.initJob).sendToTarget();
	}
}
