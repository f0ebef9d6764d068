package com.lannorix.car.sync;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

/**
 * 硬件磁盘空间信息回调。
 * <p/>
 * 获取成功时记录剩余空间；如果剩余空间小于 100M（104857600 字节），就通知空间不足。
 * 否则执行上传。
 */
final class DiskSizeCallback implements ItemCallback {
	final FileUploadTask task;

	DiskSizeCallback(FileUploadTask task) {
		this.task = task;
	}

	@Override
	public final void onResult(SyncCommand cmd) {
		if (cmd.isSuccess()) {
			// Stores the free space in the static SyncJob.NO_TIME, so later uploads reuse it in
			// checkDiskAndUpload while it is not -1.
			SyncJob.NO_TIME = cmd.freeStorage;
			if (SyncJob.NO_TIME < 104857600L) {
				// Message 5 reaches FileUploadTask.handleMessage, which reports listener.onError.
				task.handler.obtainMessage(5).sendToTarget();
			} else {
				task.uploadFile();
			}
		} else {
			// On an unsuccessful reply or a failed call the cached space is not updated, and the
			// upload is tried anyway.
			task.uploadFile();
		}
	}

	@Override
	public final void onFailure() {
		task.uploadFile();
	}
}
