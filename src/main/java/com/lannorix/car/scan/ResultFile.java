/*
 * Serializable record of one scanned audio file. It holds the name split from its file name,
 * metadata filled in by the scanner, its source and whether it is selected for import. Identity is
 * the hash of the absolute path: getId, hashCode and equals all use it, which lets list lookups
 * and the history cache match the same file across scans.
 */
package com.lannorix.car.scan;

import android.text.TextUtils;

import com.lannorix.car.constant.Constants;

import java.io.File;
import java.io.Serializable;

/**
 * 扫描后的一条音频文件记录
 *
 */
@SuppressWarnings("serial")
public class ResultFile implements Serializable {
	/**
	 * 节目名称
	 */
	private String trackName = "";
	/**
	 * 扩展名
	 */
	private String extension = "";
	/**
	 * 持续时长
	 */
	private String duration = "";
	/**
	 * 演唱者
	 */
	private String singer = "";
	/**
	 * 文件
	 */
	private File file;
	/**
	 * 是否选中准备添加进媒体库
	 */
	private boolean toAdd = false;
	/**
	 * 文件节目状态
	 */
	private int status = 20;
	/**
	 * 文件来源
	 */
	private Constants.TrackSource source;

	/**
	 * 初始化扫描文件
	 *
	 * @param file
	 */
	public ResultFile(File file) {
		this.file = file;
		initTrackName();
	}

	/**
	 * 设置节目名称
	 */
	private void initTrackName() {
		// Splits at the last dot, so song.live.mp3 gives track name song.live and extension mp3.
		String fileName = file.getName();
		if (!TextUtils.isEmpty(fileName)) {
			int indexOfDot = fileName.lastIndexOf(".");
			// Requiring a dot after the first character keeps names like .hidden whole, with an
			// empty extension; names without any dot are also kept whole.
			if (indexOfDot > 0) {
				this.trackName = fileName.substring(0, indexOfDot);
				extension = fileName.substring(indexOfDot + 1, fileName.length());
				return;
			}
		}
		this.trackName = fileName;
	}

	public String getTrackName() {
		return trackName;
	}

	public String getExtension() {
		return extension;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Constants.TrackSource getSource() {
		return source;
	}

	public void setSource(Constants.TrackSource source) {
		this.source = source;
	}

	public boolean isToAdd() {
		return toAdd;
	}

	public void setToAdd(boolean toAdd) {
		this.toAdd = toAdd;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * 以文件路径进行hash取值作为id
	 *
	 * @return
	 */
	public int getId() {
		return file.getAbsolutePath().hashCode();
	}

	@Override
	public int hashCode() {
		return getId();
	}

	@Override
	public boolean equals(Object other) {
		// Two records are equal when their path hashes match, whatever their other fields hold.
		return this == other || (other instanceof ResultFile && getId() == ((ResultFile) other).getId());
	}
}
