/*
 * Relays a remote listing to the manager: it stores the returned files and posts message 3, or
 * posts message 4 when listing fails.
 */
package com.lannorix.car.sync;

import com.lannorix.car.callback.RemoteFile;
import com.lannorix.car.service.ListResultCallback;

import java.util.List;

final class RemoteListCallback implements ListResultCallback {
	final SyncManager manager;

	RemoteListCallback(SyncManager manager) {
		this.manager = manager;
	}

	@Override
	public void onListLoaded(List<RemoteFile> files) {
		manager.remoteFiles = files;
		manager.handler.sendEmptyMessage(3);
	}

	@Override
	public void onRemoteError() {
		manager.handler.sendEmptyMessage(4);
	}
}
