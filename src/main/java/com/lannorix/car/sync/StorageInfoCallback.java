/*
 * Callback for a storage query sent for a SyncScheduler: a successful reply stores the free and
 * total bytes as strings in AppConfig and then posts message 7 to the scheduler. A null or
 * unsuccessful reply, or a failure, stores nothing and posts nothing.
 */
package com.lannorix.car.sync;

import com.lannorix.car.AppConfig;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

/**
 * 硬件空磁盘空间信息回调。
 * 在获取到新的空磁盘空间信息后，保存硬件的总存储大小、剩余空间大小。
 */
final class StorageInfoCallback implements ItemCallback {

	final SyncScheduler owner;

	StorageInfoCallback(SyncScheduler owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(SyncCommand cmd) {
		if (null != cmd && cmd.isSuccess()) {
			long freeStorage = cmd.freeStorage; // 剩余空间
			long totalStorage = cmd.totalStorage; // 总空间
			AppConfig.getInstance().putString("conf_vcar_free_storage", String.valueOf(freeStorage));
			AppConfig.getInstance().putString("conf_vcar_total_storage", String.valueOf(totalStorage));

			owner.sendMessage(owner.handler.obtainMessage(7));
		}
	}

	@Override
	public final void onFailure() {
	}
}
