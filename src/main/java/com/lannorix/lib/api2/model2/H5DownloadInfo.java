/*
 * Plain holder for one downloadable item: id, title, audio URL, artist, album title, cover image
 * URL and a duration string. It is not Serializable, and its setters store values unchanged, so
 * any conversion into a Track happens in calling code.
 */
package com.lannorix.lib.api2.model2;

public class H5DownloadInfo {
	private int id;
	private String title;
	private String audio_64_url;
	private String artist;
	private String album_title;
	private String image_url;
	/**
	 * Kept as a string, so no unit or format is enforced here.
	 */
	private String duration;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAudio_64_url() {
		return audio_64_url;
	}

	public void setAudio_64_url(String audio_64_url) {
		this.audio_64_url = audio_64_url;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbum_title() {
		return album_title;
	}

	public void setAlbum_title(String album_title) {
		this.album_title = album_title;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
}
