/*
 * Plain, non-serializable holder for one recommended entry: id, title, subtitle, image URL, link
 * and an integer type. Its accessors store and return values unchanged.
 */
package com.lannorix.lib.api2.model2;

public class Recommend {
	private int id;
	private String title;
	private String sub_title;
	private String image_url;
	private String href;
	/**
	 * An int with no values defined in this class. Callers branch on it themselves.
	 */
	private int type;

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

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
