/*
 * Lists a remote directory with depth 2 and hands the entries to the callback with the device base
 * path removed from their paths. Any error goes to onRemoteError instead.
 */
package com.lannorix.car.callback;

import com.lannorix.car.service.ListResultCallback;
import com.lannorix.lib.util.UrlUtil;

import java.util.List;

/** 列出设备上的远程目录 */
public final class ListRunnable implements Runnable {
	final WebdavThread mWebdavThread;
	/** 要加载设备的路径 */
	String mPath;
	/** 结果回调 */
	ListResultCallback mListResultCallBack;
	/** 当前深度*/
	int mDeepth;

	public ListRunnable(WebdavThread webdavthread, String path,
			ListResultCallback listResultCallback) {
		mWebdavThread = webdavthread;
		mPath = path;
		mListResultCallBack = listResultCallback;
		mDeepth = 2;
	}
	/**
	 * 加载远程目录列表，路径去掉基础路径后回调
	 */
	public final void run() {
		WebdavClient client = WebdavClient.getInstance();
		List<RemoteFile> remoteFiles;
		try {
			String url = UrlUtil.encode(
					WebdavClient.getHost() + client.getBasePath() + mPath,
					"UTF-8");
			remoteFiles = client.client.list(url, mDeepth);

			for (RemoteFile remoteFile : remoteFiles) {
				// Each path is cut by the base path's length. With the default base
				// "/USB-disk-a1/", the path "/USB-disk-a1/music/a.mp3" becomes "music/a.mp3".
				remoteFile.path = remoteFile.path.substring(client.getBasePath()
						.length());
				if (remoteFile != null && remoteFile.children != null) {
					for (RemoteFile child : remoteFile.children) {
						child.path = child.path.substring(client.getBasePath()
								.length());
					}
				}
			}
			if (mListResultCallBack != null) {
				mListResultCallBack.onListLoaded(remoteFiles);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mListResultCallBack != null) {
				mListResultCallBack.onRemoteError();
			}
		}

	}
}
