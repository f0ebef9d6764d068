/*
 * Serializable scan outcome holding the folders with accepted audio files and the paths of files
 * skipped as too small or too short. Each folder and each path is added at most once.
 */
package com.lannorix.car.scan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描结果
 *
 */
@SuppressWarnings("serial")
public class Result implements Serializable {
	/**
	 *
	 * 目录对象列表
	 */
	public List<ResultFolder> folders = new ArrayList<>();
	/**
	 * 已经过滤了的文件列表
	 */
	public List<String> filters = new ArrayList<String>();

	public void addResultFolder(ResultFolder rf) {
		if (this.folders == null)
			this.folders = new ArrayList<>();
		// Duplicate folders are detected through ResultFolder.equals, which compares ids.
		if (this.folders.indexOf(rf) < 0)
			this.folders.add(rf);
	}

	public void addResultFile(ResultFolder parent, ResultFile child) {
		addResultFolder(parent);
		parent.addResultFile(child);
	}

	public void addFilter(String path) {
		if (!filters.contains(path))
			filters.add(path);
	}

	public boolean isEmpty() {
		return folders == null ? true : folders.isEmpty();
	}
}
