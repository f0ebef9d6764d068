package com.lannorix.car.callback;

import com.lannorix.car.service.StreamReceiver;

import java.io.InputStream;

public final class DownloadRunnable implements Runnable {
	final WebdavThread mWebdavthred;
	String mPath;
	StreamReceiver mPath2;

	public DownloadRunnable(WebdavThread webdavthred, String path,
			StreamReceiver path2) {
		mWebdavthred = webdavthred;
		mPath = path;
		mPath2 = path2;
	}
	/**
	 * 读取远程文件流并回调
	 */
	public final void run() {
		InputStream inputsteam = WebdavClient.getInstance().openStream(mPath);
		if (mPath2 != null) {
			mPath2.onStreamReceived(inputsteam);
		}
	}
}
