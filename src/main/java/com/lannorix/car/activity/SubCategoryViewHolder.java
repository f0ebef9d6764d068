/*
 * Holds the name view of a sub-category row, stored as that row's tag, together with the adapter
 * that created it.
 */
package com.lannorix.car.activity;

import android.widget.TextView;

final class SubCategoryViewHolder {
	TextView nameView;
	final SubCategoryAdapter adapter;

	SubCategoryViewHolder(SubCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
