/*
 * Holds the title view of one subcategory row; the adapter stores it as the row's tag.
 */
package com.lannorix.car.activity;

import android.widget.TextView;

final class ViewHolder {
	final SubCategoryAdapter2 adapter;
	TextView titleView;

	ViewHolder(SubCategoryAdapter2 subcategoryadapter2) {
		adapter = subcategoryadapter2;
	}
}
