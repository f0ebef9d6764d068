/*
 * File upload tied to an album: once the base class has handled deleting the synced local file, it
 * asks the application's media provider to refresh that album, passing 100. With a null album it
 * behaves like a plain FileUploadTask.
 */
package com.lannorix.car.sync;

import android.content.Context;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.lib.api2.model.Album;

public final class AlbumSyncTask extends FileUploadTask {
	private Album album;

	public AlbumSyncTask(Context context, HardWareBinder connection,
			String localPath, String remotePath, Album album) {
		super(context, connection, localPath, remotePath);
		this.album = album;
	}

	@Override
	protected final void deleteSyncedFile() {
		super.deleteSyncedFile();
		if (null != album) {
			BaseApplication.instance.mediaProvider.refreshAlbum(album,
					100);
		}
	}
}
