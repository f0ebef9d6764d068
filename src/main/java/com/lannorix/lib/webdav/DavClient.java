/*
 * Declares the WebDAV operations: listing, existence and content checks, reading a file as a
 * stream, uploading a stream of given size, deleting, and checking for and creating directories.
 */
package com.lannorix.lib.webdav;

import com.lannorix.car.callback.RemoteFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** WebDAV客户端 */
public interface DavClient {
	/** 列出目录，depth为层数（2：目录与其子目录的内容） */
	List<RemoteFile> list(String url, int depth) throws IOException;

	boolean exists(String url);

	/** 文件完整（有内容） */
	boolean verify(String url);

	InputStream get(String url);

	boolean put(String url, InputStream stream, long size);

	boolean delete(String url);

	boolean directoryExists(String url);

	boolean createDirectory(String url);
}
