/*
 * Deletes one path on the device through the shared WebdavClient and reports the boolean result of
 * that call to the callback.
 */
package com.lannorix.car.callback;

/** 删除设备上的文件或目录 */
public final class DeleteRunnable implements Runnable {
	final WebdavThread mWebdavThread;
	/**要删除的路径*/
	String mPath;
	/**结果回调*/
	DavCallback mCallback;

	public DeleteRunnable(WebdavThread webdavthread, String path, DavCallback callback) {
		mWebdavThread = webdavthread;
		mPath = path;
		mCallback = callback;
	}

	public final void run() {
		boolean deleted = WebdavClient.getInstance().delete(mPath);
		// A null callback is allowed: the delete still runs and its result is dropped.
		if (mCallback != null) {
			if (deleted) {
				mCallback.onSuccess();
			} else {
				mCallback.onFailure();
			}
		}
	}
}
