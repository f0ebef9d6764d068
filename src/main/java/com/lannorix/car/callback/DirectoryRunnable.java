/*
 * Makes sure the parent directory of a file path exists on the device. It checks for the directory
 * first and creates it only if absent, then reports success or failure to the callback.
 */
package com.lannorix.car.callback;

import com.lannorix.lib.util.UrlUtil;

/** 在设备上建立文件所在的目录（已存在时直接成功） */
public final class DirectoryRunnable implements Runnable {
	final WebdavThread mWebdavThread;
	/**文件的路径*/
	String mPath;
	/**结果回调*/
	DavCallback mCallback;

	public DirectoryRunnable(WebdavThread webdavthread, String path, DavCallback callback) {
		mWebdavThread = webdavthread;
		mPath = path;
		mCallback = callback;
	}

	public final void run() {
		WebdavClient client = WebdavClient.getInstance();
		boolean ready = true;
		// The directory part runs up to and including the last slash; for "/a/b.mp3", posi is 2
		// and the URL ends in "/a/".
		int posi = mPath.lastIndexOf("/");
		// When there is no slash (posi -1) or only a leading one (posi 0), there is no request and
		// the result is success.
		if (posi > 0) {
			String url = UrlUtil.encode(WebdavClient.getHost() + client.getBasePath() + mPath.substring(0, posi + 1), "UTF-8");
			// The short-circuit skips createDirectory when the directory already exists.
			ready = client.client.directoryExists(url) || client.client.createDirectory(url);
		}
		if (mCallback != null) {
			if (ready) {
				mCallback.onSuccess();
			} else {
				mCallback.onFailure();
			}
		}
	}
}
