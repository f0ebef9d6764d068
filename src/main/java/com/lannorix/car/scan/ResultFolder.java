/*
 * Serializable group of scanned audio files that share one directory, carrying the album name,
 * type and source the scanner assigns. Identity is an explicit id when one was set, otherwise the
 * directory's path hash, and equals and hashCode both follow it. The selection helpers walk the
 * children's toAdd flags to summarise what will be imported.
 */
package com.lannorix.car.scan;

import com.lannorix.car.constant.Constants;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 用于展示在界面中的扫描到的目录属性
 *
 */
@SuppressWarnings("serial")
public class ResultFolder implements Serializable {
	/**
	 * id 暂定为扫描到的文件夹的hash值
	 */
	private int id;
	/**
	 * 专辑名称
	 */
	private String albumName;
	/**
	 * 该目录类型
	 */
	private Constants.TrackType mTrackType;
	/**
	 * 该目录对应音频的来源
	 */
	private Constants.TrackSource source;
	/**
	 * 目录下的所有音频文件
	 */
	public List<ResultFile> children = new ArrayList<>();
	/**
	 * 目录文件
	 */
	private File file;

	public ResultFolder(File file) {
		this.file = file;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Constants.TrackType getTrackType() {
		return mTrackType;
	}

	public void setTrackType(Constants.TrackType trackType) {
		this.mTrackType = trackType;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public Constants.TrackSource getSource() {
		return source;
	}

	public void setSource(Constants.TrackSource source) {
		this.source = source;
	}

	public void addResultFile(ResultFile resultFile) {
		if (this.children == null)
			this.children = new ArrayList<>();
		children.add(resultFile);
	}

	public boolean isEmpty() {
		return children == null ? true : children.isEmpty();
	}

	/**
	 * 以目录路径进行hash取值作为id
	 *
	 * @return
	 */
	public int getId() {
		// Zero counts as unset, so a folder built without setId is identified by its absolute
		// path's hash.
		return id != 0 ? id : file.getAbsolutePath().hashCode();
	}

	@Override
	public int hashCode() {
		return getId();
	}

	@Override
	public boolean equals(Object other) {
		return this == other || (other instanceof ResultFolder && getId() == ((ResultFolder) other).getId());
	}

	public boolean isAllToAdd() {
		// Starts true, so a folder with no children counts as fully selected.
		boolean rst = true;
		for (ResultFile resultFile : children) {
			if (!resultFile.isToAdd()) {
				rst = false;
				break;
			}
		}
		return rst;
	}

	public boolean hasToAdd() {
		// Stops at the first selected child; an empty folder yields false.
		boolean rst = false;
		for (ResultFile resultFile : children) {
			if (resultFile.isToAdd()) {
				rst = true;
				break;
			}
		}
		return rst;
	}

	public int getToAddSize() {
		// Counts the selected children, so 3 checked out of 5 files gives 3.
		int rst = 0;
		for (ResultFile resultFile : children) {
			if (resultFile.isToAdd()) {
				rst++;
			}
		}
		return rst;
	}
}
