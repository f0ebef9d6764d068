/*
 * Mutable holder for one topic record: an int id, text title, image URL and description, an album
 * count and an album id, and comment and concern counts. Each field is private and reached only
 * through its matching getter and setter, with no checks, so nulls and negative ints are stored as
 * given. Unset ints read 0 and unset strings read null.
 */
package com.lannorix.lib.api2.model2;

public class Topic {
	private int id;	//						栏目ID
	private String title;	//						栏目标题
	private String image_url;	//						栏目图片
	private String describe;	//						栏目描述
	private int album_num;	//						专辑数量
	private int album_id;	//						专辑ID
	private int comment_num;	//						评论数量
	private int concern_count;	//						关注数量
	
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
	public int getAlbum_num() {
		return album_num;
	}
	public void setAlbum_num(int album_num) {
		this.album_num = album_num;
	}
	/**
	 * Unlike album_num, which is a count, this holds a single album id. The accessor names keep
	 * the underscore form of the field names.
	 */
	public int getAlbum_id() {
		return album_id;
	}
	public void setAlbum_id(int album_id) {
		this.album_id = album_id;
	}
	public int getComment_num() {
		return comment_num;
	}
	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
	public int getConcern_count() {
		return concern_count;
	}
	public void setConcern_count(int concern_count) {
		this.concern_count = concern_count;
	}

}
