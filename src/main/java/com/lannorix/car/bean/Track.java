/*
 * Track model bound to an XML "track" element. Simple XML fills the duration as seconds, the mp3
 * URL as the listen URL, and the singer. The download, collection, status, ordering and album
 * fields are set only through setters. setAlbumTitle cleans its input with StringUtils.sanitize
 * and trims the result. equals and hashCode extend Program's identity with album id, source and
 * type. clone returns a Track produced by Program's clone.
 */
package com.lannorix.car.bean;

import com.lannorix.car.util.StringUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "track")
public class Track extends Program implements Cloneable {
	private static final String TAG = "PlayableBean";
	private static final long serialVersionUID = 1L;

	private int new_status;
	/**
	 * The duration is kept as the raw text of the element and is never converted to a number here.
	 */
	@Element(name = "duration", required = false)
	private String seconds;
	@Element(name = "mp3_url", required = false)
	private String listen_url;

	private int dataId;
	private String download_url;
	private long file_size_16;
	private long file_size_32;
	@Element(name = "singer", required = false)
	private String singer;

	private int play_times;

	private long updateAt;

	private long downloadId;

	private int status;

	private int collected;

	private int type;

	private int source;

	private int displayorder;

	private int albumId;
	
	private String albumTitle;
	private String albumImageUrl;

	@Override
	public Track clone() {
		// This compiles without a catch, so Program's clone must not declare
		// CloneNotSupportedException. The copy holds whatever field values Program's clone
		// produces.
		return (Track) super.clone();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public int getDisplayorder() {
		return displayorder;
	}

	public void setDisplayorder(int displayorder) {
		this.displayorder = displayorder;
	}

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getListenURL() {
		return listen_url;
	}

	public void setListenURL(String listenURL) {
		this.listen_url = listenURL;
	}

	public long getFile_size_16() {
		return file_size_16;
	}

	public void setFile_size_16(long file_size_16) {
		this.file_size_16 = file_size_16;
	}

	public long getFile_size_32() {
		return file_size_32;
	}

	public void setFile_size_32(long file_size_32) {
		this.file_size_32 = file_size_32;
	}

	public int getPlay_times() {
		return play_times;
	}

	public void setPlay_times(int play_times) {
		this.play_times = play_times;
	}

	public String getDownloadURL() {
		return download_url;
	}

	public void setDownloadURL(String downloadURL) {
		this.download_url = downloadURL;
	}

	public int getAlbumId() {
		return albumId;
	}

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public boolean isCollected() {
		// Any nonzero flag counts as collected. For example, 1 and -1 both give true, while 0
		// gives false.
		return Math.abs(collected) > 0;
	}

	public int getCollectedData() {
		return collected;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	public int getNew_status() {
		return new_status;
	}

	public void setNew_status(int new_status) {
		this.new_status = new_status;
	}

	public String getSeconds() {
		return seconds;
	}

	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}

	@Override
	public String toString() {
		// Lists only the fields that identify the track, not its URLs or sizes.
		return "Track [id=" + getId() + ", type=" + type + ", title="
				+ getTitle() + ", albumId=" + albumId + ", source=" + source + "]";
	}

	/**
	 * 获得专辑名字 (如果有)
	 * 
	 * @return 专辑名字
	 */
	public String getAlbumTitle() {
		return albumTitle;
	}

	/**
	 * 设置专辑名字
	 * 
	 * @param title
	 */
	public void setAlbumTitle(String title) {
		// sanitize can return null, so trimming happens only for a non-null result. A null title
		// therefore stays null.
		this.albumTitle = StringUtils.sanitize(title);
		if (this.albumTitle != null)
			this.albumTitle = this.albumTitle.trim();
	}

	/**
	 * 获取专辑图片地址
	 * 
	 * @return
	 */
	public String getAlbumImageUrl() {
		return albumImageUrl;
	}

	public void setAlbumImageUrl(String albumImageUrl) {
		this.albumImageUrl = albumImageUrl;
	}

	/**
	 * 数据更新时间
	 * 
	 * @return
	 */
	public long getUpdateAt() {
		return updateAt;
	}

	public void setUpdateAt(long updateAt) {
		this.updateAt = updateAt;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || !(o instanceof Track))
			return false;
		// Program's equality must hold first. The same track is then still unequal if it belongs
		// to another album or has a different source or type.
		if (!super.equals(o))
			return false;

		Track that = (Track) o;

		if (this.albumId != that.albumId)
			return false;
		if (this.source != that.source)
			return false;
		if (this.type != that.type)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals on top of Program's hash, keeping equal tracks in
		// the same hash bucket.
		int result = super.hashCode();
		result = 31 * result + type;
		result = 31 * result + albumId;
		result = 31 * result + source;
		return result;
	}

	/**
	 * 获取现在下载的id
	 * 
	 * @return
	 */
	public long getDownloadId() {
		return downloadId;
	}

	public void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}

}
