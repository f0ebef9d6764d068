package com.lannorix.lib.storage;

import com.lannorix.car.callback.RemoteFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * File storage addressed by path strings. Only listEntries reports failure by throwing
 * IOException. The other operations report it through their return value. saveFile takes the
 * stream length as well as the stream.
 */
public interface FileStore {
	/**
	 * 扫描目录，查询该目录下所有文件
	 * 
	 * @param uri
	 *            uri
	 * @param depth
	 *            最大扫描深度
	 * @return 返回所有列表
	 */
	public List<RemoteFile> listEntries(String uri, int depth) throws IOException;

	/**
	 * 是否存在某个文件
	 * 
	 * @param filePath
	 *            文件路径
	 * 
	 * @return true： 存在文件 false： 文件是不存在的
	 */
	public boolean hasFile(String filePath);

	/**
	 * 保存文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @param is
	 *            内容
	 * 
	 * @return true： 成功 false：失败
	 */
	public boolean saveFile(String filePath, InputStream is, long length);

	/**
	 * 删除文件
	 * 
	 * @param filePath
	 *            文件路径
	 * 
	 * @return true： 成功 false：失败
	 */
	public boolean deleteFile(String filePath);

	/**
	 * 是否缓存文件
	 * 
	 * @param filePath
	 *            文件路径
	 * 
	 * @return true： 存在文件 false： 文件是不存在的
	 */
	public boolean isDownloaded(String filePath);

	/**
	 * 是否缓存文件
	 * 
	 * @param filePath
	 *            文件路径
	 * 
	 * @return true： 存在文件 false： 文件是不存在的
	 */
	public boolean isPending(String filePath);

	/**
	 * 读取文件
	 * 
	 * @param filePath
	 *            文件路径
	 * 
	 * @return 返回内容
	 */
	public InputStream openFile(String filePath);
}
