/*
 * Plain data holder for a device file or directory, with optional children.
 */
package com.lannorix.car.callback;

import java.util.List;

/** 设备上的一个文件或目录 */
public final class RemoteFile {
	/** 路径，列出时为完整路径（/USB-disk-a1/...） */
	public String path;
	public String name;
	public boolean isDirectory;
	/** 目录下的文件，没有时为null */
	public List<RemoteFile> children;
}
