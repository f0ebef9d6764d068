package com.lannorix.car.service;

import com.lannorix.car.callback.RemoteFile;

import java.util.List;

public interface ListResultCallback {
	void onResult(List<RemoteFile> remotes);
	void onFailure();
}
