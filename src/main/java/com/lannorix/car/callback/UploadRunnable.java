/*
 * Uploads a local file, or a bundled asset when no local path is given, to a remote path on the
 * device. It first creates the remote parent directory if missing, then reports progress 0. It
 * then opens the source (a file stream wrapped in a ProgressInputStream tied to this runnable),
 * uploads through WebdavClient, and reports success or failure to the callback.
 */
package com.lannorix.car.callback;

import android.text.TextUtils;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.service.PlayStateCallback;
import com.lannorix.car.util.Logger;
import com.lannorix.lib.util.UrlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** 上传文件到设备 */
public final class UploadRunnable implements Runnable {
	final WebdavThread mWebdavThread;
	/**资源文件名*/
	private String assetName;
	/**本地的路径*/
	String localPath;
	/**远程的路径*/
	String remotePath;
	/**进度回调*/
	PlayStateCallback progressCallback;

	public UploadRunnable(WebdavThread webdavThread, String localPath,
			String assetName, String remotePath, PlayStateCallback callback) {
		mWebdavThread = webdavThread;
		this.assetName = assetName;
		this.localPath = localPath;
		this.remotePath = remotePath;
		progressCallback = callback;
	}

	public final void run() {
		WebdavClient client = WebdavClient.getInstance();
		long size = 0;
		String remoteDir;
		
		//断尾获取请求目录
		int posi = remotePath.lastIndexOf("/");
		// The parent is the part up to the last "/", with "/" appended. "music/a.mp3" gives
		// "music//". A path with no slash, or whose only slash is at index 0, skips directory
		// creation.
		if (posi > 0) {
			remoteDir = remotePath.substring(0, posi + 1) + "/";

			String remoteDirUrl = UrlUtil.encode(
					WebdavClient.getHost() + client.getBasePath() + remoteDir,
					"UTF-8");
			//目录不存在时建立
			if (!client.client.directoryExists(remoteDirUrl)) {
				client.client.createDirectory(remoteDirUrl);
			}
		}

		// show progress first
		if (progressCallback != null) {
			progressCallback.onProgress(0);
		}

		InputStream inputStream = null;
		try {
			if (!TextUtils.isEmpty(localPath)) {
				File file = new File(localPath);
				size = file.length();
				inputStream = new ProgressInputStream(this,
						new FileInputStream(file), size);
			} else {
				// The asset branch reports 100 at once and takes the size from available().
				inputStream = BaseApplication.instance.getAssets().open(assetName);
				if (inputStream != null) {
					progressCallback.onProgress(100);
					size = inputStream.available();
				}
			}
		} catch (Exception e) {
			Logger.logError("HardWare", e.getMessage(), e);
		}
		
		(new String[1])[0] = "UploadFileRunnable"+size+localPath;
		boolean b;
		// A zero size also counts as failure, so an empty local file is never uploaded.
		if (inputStream != null && size != 0) {
			b = client.upload(remotePath, inputStream, size);
			String isUpload = String.valueOf(b);
			try {
				// The stream is closed after the upload, whatever the result.
				inputStream.close();
			} catch (Exception ignored) {
			}

			if (progressCallback != null) {
				if (b) { 
					progressCallback.onSuccess();
				} else {
					progressCallback.onFailure();
				}
			}
		} else { 
			if (progressCallback != null) {
				progressCallback.onFailure();
				(new String[1])[0] ="UploadFileRunnable"+" fail";
			}
		}
	}
}
