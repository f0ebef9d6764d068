/*
 * Plain holder for one display column entry: id, title, subtitle, string type, an integer column
 * value, redirect words, link, and an image URL with its pixel width and height. Unlike the model
 * package classes it is not Serializable, so it cannot be passed through Java serialization or a
 * Parcel's serializable slot.
 */
package com.lannorix.lib.api2.model2;

public class Column {
	private int id;
	private String title;
	private String sub_title;
	private String type;
	private int column;
	private String redirect_words;
	private String href;
	private String image_url;
	/**
	 * Width and height are plain ints. Nothing keeps them consistent with the image at image_url.
	 */
	private int image_width;
	private int image_height;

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

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public String getRedirect_words() {
		return redirect_words;
	}

	public void setRedirect_words(String redirect_words) {
		this.redirect_words = redirect_words;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public int getImage_width() {
		return image_width;
	}

	public void setImage_width(int image_width) {
		this.image_width = image_width;
	}

	public int getImage_height() {
		return image_height;
	}

	public void setImage_height(int image_height) {
		this.image_height = image_height;
	}
}
