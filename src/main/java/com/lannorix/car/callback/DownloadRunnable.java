/*
 * Task that opens a remote file through the WebdavClient singleton and passes the resulting stream
 * to an optional StreamReceiver.
 */
package com.lannorix.car.callback;

import com.lannorix.car.service.StreamReceiver;

import java.io.InputStream;

public final class DownloadRunnable implements Runnable {
	final WebdavThread mWebdavThread;
	String mPath;
	StreamReceiver mReceiver;

	public DownloadRunnable(WebdavThread webdavThread, String path,
			StreamReceiver receiver) {
		mWebdavThread = webdavThread;
		mPath = path;
		mReceiver = receiver;
	}
	/**
	 * 读取远程文件流并回调
	 */
	public final void run() {
		InputStream inputStream = WebdavClient.getInstance().openStream(mPath);
		// The stream is null when the path does not exist on the device, and the receiver is still
		// called with that null.
		if (mReceiver != null) {
			mReceiver.onStreamReceived(inputStream);
		}
	}
}
