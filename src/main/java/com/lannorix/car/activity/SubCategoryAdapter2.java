/*
 * List adapter for subcategory titles that highlights one row. The row at selectedIndex gets a
 * main red background with white text, and every other row gets dark grey with light grey text.
 * Callers move the highlight by setting selectedIndex and calling notifyDataSetChanged. Lookups
 * past the end return null, which the other methods turn into a zero id or a row with no title
 * set.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.lib.api2.model.SubCategory;

import java.util.List;

final class SubCategoryAdapter2 extends BaseAdapter {
	private Context context;
	List<SubCategory> items;
	/**
	 * Position of the highlighted row; it is not range-checked, so a value past the end highlights
	 * no row.
	 */
	int selectedIndex = 0;

	@Override
	public final Object getItem(int i) {
		return getSubCategory(i);
	}

	public SubCategoryAdapter2(Context context1, List<SubCategory> list, int i) {
		selectedIndex = i;
		context = context1;
		items = list;
	}

	@Override
	public final int getCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	public final SubCategory getSubCategory(int i) {
		if (items != null && i < items.size()) {
			return items.get(i);
		} else {
			return null;
		}
	}

	@Override
	public final long getItemId(int i) {
		SubCategory subcategory = getSubCategory(i);
		if (subcategory == null) {
			return 0L;
		} else {
			return subcategory.getId();
		}
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A fresh view and holder are inflated on every call; the recycled view passed in is not
		// reused.
		ViewHolder viewholder = new ViewHolder(this);
		view = LayoutInflater.from(context).inflate(
				R.layout.subcategory_item, viewgroup, false);
		viewholder.titleView = (TextView) view
				.findViewById(R.id.subcate_item_tv_name);
		view.setTag(viewholder);
		SubCategory subcategory = getSubCategory(i);
		if (subcategory != null) {
			viewholder.titleView.setText(subcategory.getTitle());
			if (selectedIndex == i) {
				view.setBackgroundColor(context.getResources().getColor(
						R.color.main_red));
				viewholder.titleView.setTextColor(context.getResources()
						.getColor(R.color.white));
			} else {
				view.setBackgroundColor(context.getResources().getColor(
						R.color.darker_grey));
				viewholder.titleView.setTextColor(context.getResources()
						.getColor(R.color.gray_cc));
			}
		}
		return view;
	}
}
