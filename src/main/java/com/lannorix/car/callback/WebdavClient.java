/*
 * Lazily created singleton that wraps a DavClient. Each operation builds its URL as host plus base
 * path plus relative path, encoded as UTF-8. The runnables in this package also call the inner
 * client field directly for exists, verify, list and directory operations.
 */
package com.lannorix.car.callback;

import android.text.TextUtils;

import com.lannorix.car.AppConfig;
import com.lannorix.lib.util.UrlUtil;
import com.lannorix.lib.webdav.DavClient;
import com.lannorix.lib.webdav.DefaultDavClient;

import java.io.IOException;
import java.io.InputStream;

/** webdav客户端 */
public final class WebdavClient {

	private static WebdavClient instance = null;
	/** webdav客户端 */
	DavClient client = null;
	/** 设备的基础路径 */
	String basePath = "";

	private WebdavClient() {
		client = new DefaultDavClient();
	}

	/** 懒加载 */
	public static synchronized WebdavClient getInstance() {
		if (instance == null) {
			instance = new WebdavClient();
		}
		return instance;
	}

	/**
	 * 上传文件
	 */
	public final boolean upload(final String path,
			final InputStream stream, final long size) {
		String[] parts = {getHost(), getBasePath(), path};
		//加上路径变成远程真正要上传的节目地址
		String url = UrlUtil.encode(getHost() + getBasePath() + path,
				"UTF-8");
		try {
			String[] info = {url, String.valueOf(stream.available()),
					String.valueOf(size)};
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns the DAV put result. The stream is not closed here; UploadRunnable closes it
		// afterwards.
		boolean status = client.put(url, stream, size);
		return status;
	}

	/**
	 * 相对路径删除
	 */
	public final boolean delete(String path) {
		// Any exception is printed and the method returns false.
		boolean status = false;
		try {
			//加上类包装url
			String url = UrlUtil.encode(getHost()
							+ getBasePath() + path,
					"UTF-8");
			status = client.delete(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 远程连接获取流
	 * @param path 相对路径
	 */
	public final InputStream openStream(String path) {
		String url = UrlUtil.encode(getHost() + getBasePath() + path,
				"UTF-8");
		//是否存在
		boolean exist = client.exists(url);
		if (exist==true) {
			return client.get(url);
		}
		return null;
	}

	/**
	 * 设备的WebDAV地址 http://host:port，来自设置
	 */
	public static String getHost() {
		String[] address = AppConfig.getInstance().getDeviceAddress().split(":");
		return "http://" + address[0] + ":" + address[2];
	}

	/**
	 * 获取设备的基础路径，为空时使用默认路径
	 */
	public final String getBasePath() {
		TextUtils.isEmpty(basePath);
		// basePath starts as "", so the default path is used until code in this package sets it.
		if (TextUtils.isEmpty(basePath)) {
			return "/USB-disk-a1/";
		} else {
			return basePath;
		}
	}
}
