/*
 * Receives a list of remote files, or an error when the listing cannot be made.
 */
package com.lannorix.car.service;

import com.lannorix.car.callback.RemoteFile;

import java.util.List;

public interface ListResultCallback {
	void onListLoaded(List<RemoteFile> remotes);
	void onRemoteError();
}
