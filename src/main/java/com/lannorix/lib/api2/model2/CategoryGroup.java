/*
 * Serializable grouping of one Category with its list of SubCategory entries and an integer track
 * type. The list is stored by reference through the setter, with no copying or null replacement.
 */
package com.lannorix.lib.api2.model2;

import java.io.Serializable;

import com.lannorix.lib.api2.model.SubCategory;

import java.util.List;

public class CategoryGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private Category category;
	private List<SubCategory> subCategories;
	/**
	 * An int with no defined set of values here; it is stored and returned unchanged.
	 */
	private int trackType;

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public List<SubCategory> getSubCategories() {
		return subCategories;
	}

	public void setSubCategories(List<SubCategory> subCategories) {
		this.subCategories = subCategories;
	}

	public int getTrackType() {
		return trackType;
	}

	public void setTrackType(int trackType) {
		this.trackType = trackType;
	}
}
