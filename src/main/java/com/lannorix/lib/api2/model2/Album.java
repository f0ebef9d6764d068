/*
 * Mutable bean for an album in which each field has a getter and a setter that store and return
 * the value unchanged, with no validation. Numeric fields default to 0 and string fields to null
 * until they are set.
 */
package com.lannorix.lib.api2.model2;

public class Album {
	private int id;
	private String title;
	private String image_url;
	private int content_num;
	private int subscribe_num;
	private int fever;
	private int play_num;
	private int new_content_num;
	/**
	 * Plain int with no meaning enforced here; its accessors sit at the end of the class.
	 */
	private int type;

	/**
	 * Kept as an int, not a boolean; nothing in this class interprets its values.
	 */
	private int is_subscribe;
	private String tag_image_url;
	/**
	 * Stored as a raw int with no range check.
	 */
	private int updated_status;
	/**
	 * Kept as text; nothing in this class parses it into a date type.
	 */
	private String last_updated_time;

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

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public int getContent_num() {
		return content_num;
	}

	public void setContent_num(int content_num) {
		this.content_num = content_num;
	}

	public int getSubscribe_num() {
		return subscribe_num;
	}

	public void setSubscribe_num(int subscribe_num) {
		this.subscribe_num = subscribe_num;
	}

	public int getPlay_num() {
		return play_num;
	}

	public void setPlay_num(int play_num) {
		this.play_num = play_num;
	}

	public int getFever() {
		return fever;
	}

	public void setFever(int fever) {
		this.fever = fever;
	}

	public int getNew_content_num() {
		return new_content_num;
	}

	public void setNew_content_num(int new_content_num) {
		this.new_content_num = new_content_num;
	}

	public int getIs_subscribe() {
		return is_subscribe;
	}

	public void setIs_subscribe(int is_subscribe) {
		this.is_subscribe = is_subscribe;
	}

	public String getTag_image_url() {
		return tag_image_url;
	}

	public void setTag_image_url(String tag_image_url) {
		this.tag_image_url = tag_image_url;
	}

	public int getUpdated_status() {
		return updated_status;
	}

	public void setUpdated_status(int updated_status) {
		this.updated_status = updated_status;
	}

	public String getLast_updated_time() {
		return last_updated_time;
	}

	public void setLast_updated_time(String last_updated_time) {
		this.last_updated_time = last_updated_time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
