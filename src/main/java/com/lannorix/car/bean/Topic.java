/*
 * Topic model that extends Program and keeps its own id and title fields. The overridden getId,
 * setId, getTitle and setTitle read and write these fields rather than the ones behind Program's
 * accessors. The remaining fields are plain counts and text for the topic, read and set through
 * accessors. Nothing here is annotated for XML, so values only arrive through the setters.
 */
package com.lannorix.car.bean;

import java.io.Serializable;

public class Topic extends Program implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds an album id, separate from the topic's own id below.
	 */
	private int albumId;
	/**
	 * Shadows the identifier behind Program's accessors; the overrides below redirect to this
	 * field.
	 */
	private int id;
	private int data_id;
	private String title;
	private int albumCount;
	private String description;
	private int subscribeCount;
	private int commentCount;
	public int getAlbumId() {
		return albumId;
	}
	public int getData_id() {
		return data_id;
	}
	public void setData_id(int data_id) {
		this.data_id = data_id;
	}
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}
	/**
	 * Returns Topic's own id field, so a value stored through Program's accessors is not seen
	 * here.
	 */
	@Override
	public int getId() {
		return id;
	}
	@Override
	public void setId(int id) {
		this.id = id;
	}
	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
	public int getAlbumCount() {
		return albumCount;
	}
	public void setAlbumCount(int albumCount) {
		this.albumCount = albumCount;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getSubscribeCount() {
		return subscribeCount;
	}
	public void setSubscribeCount(int subscribeCount) {
		this.subscribeCount = subscribeCount;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

}
