/*
 * Checks whether a path exists on the device and reports success or failure to an optional
 * DavCallback. The URL is built from host, base path and relative path, then encoded as UTF-8.
 */
package com.lannorix.car.callback;

import com.lannorix.lib.util.UrlUtil;

/** 检查远程文件是否存在 */
public final class ExistsRunnable implements Runnable {
	final WebdavThread mWebdavThread;
	/**要查询的路径*/
	String mPath;
	/**状态回调*/
	DavCallback mPlayBackControl;

	public ExistsRunnable(WebdavThread webdavthread, String path,
			DavCallback playBackControl) {
		mWebdavThread = webdavthread;
		mPath = path;
		mPlayBackControl = playBackControl;
	}

	public final void run() {
		WebdavClient client = WebdavClient.getInstance();
		boolean exist = false;
		String url = UrlUtil.encode(WebdavClient.getHost() + client.getBasePath() + mPath, "UTF-8");
		exist = client.client.exists(url);
		// A path counts as present only when exists() and then verify() both return true. verify()
		// is skipped when exists() already failed.
		if (exist==true) {
			exist = client.client.verify(url);
		}
		if (mPlayBackControl != null) {
			if (exist) {
				mPlayBackControl.onSuccess();
			} else {
				mPlayBackControl.onFailure();
			}
		}
	}
}
