/*
 * Bundles three lists: Column entries under more_entries and two separate Category lists, one for
 * music and one for content. Each setter stores the given list by reference without copying it,
 * and each list stays null until its setter is called.
 */
package com.lannorix.lib.api2.model2;

import java.util.List;

public class AllCategory {
	private List<Column> more_entries;
	private List<Category> music_categories;
	private List<Category> content_categories;

	public List<Column> getMore_entries() {
		return more_entries;
	}

	public void setMore_entries(List<Column> more_entries) {
		this.more_entries = more_entries;
	}

	public List<Category> getMusic_categories() {
		return music_categories;
	}

	public void setMusic_categories(List<Category> music_categories) {
		this.music_categories = music_categories;
	}

	public List<Category> getContent_categories() {
		return content_categories;
	}

	public void setContent_categories(List<Category> content_categories) {
		this.content_categories = content_categories;
	}

}
