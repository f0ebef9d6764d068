/*
 * Plain, non-serializable holder for a live program's id, title, image URL, description and link.
 * Its accessors only store and return the values.
 */
package com.lannorix.lib.api2.model2;

public class LiveProgram {
	private int id;
	private String title;
	private String image_url;
	private String describe;
	private String href;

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

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}
}
