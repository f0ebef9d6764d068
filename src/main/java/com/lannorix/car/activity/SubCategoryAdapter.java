/*
 * Lists sub-categories as rows, drawing the row at selectedPosition in red with white text and the
 * rest in grey. CategoryProgramItemClickListener updates selectedPosition and calls
 * notifyDataSetChanged to move the highlight. A null list counts as empty.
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

final class SubCategoryAdapter extends BaseAdapter {
	private Context context;
	List<SubCategory> subCategories;
	/**
	 * Index of the highlighted row. It is only compared for equality in getView, so a value
	 * outside the list highlights nothing.
	 */
	int selectedPosition = 0;

	public SubCategoryAdapter(Context mCTX, List<SubCategory> subCategories, int selectedPosition) {
		this.selectedPosition = selectedPosition;
		this.context = mCTX;
		this.subCategories = subCategories;
	}

	@Override
	public final int getCount() {
		return subCategories != null ? subCategories.size() : 0;
	}

	@Override
	public final Object getItem(int i) {
		return getSubCategory(i);
	}

	public final SubCategory getSubCategory(int position) {
		// Positions at or past the end return null instead of throwing.
		return subCategories != null && position < subCategories.size() ? subCategories.get(position) : null;
	}

	@Override
	public final long getItemId(int i) {
		SubCategory subCategory = getSubCategory(i);
		// A missing sub-category reports id 0.
		return subCategory == null ? 0 : subCategory.getId();
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup parent) {
		// A new row is inflated on every call, without using the recycled view, so each bind sets
		// text and colours from scratch.
		SubCategoryViewHolder holder = new SubCategoryViewHolder(this);
		View item = LayoutInflater.from(context).inflate(R.layout.subcategory_item, parent, false);
		holder.nameView = (TextView) item.findViewById(R.id.subcate_item_tv_name);
		item.setTag(holder);
		SubCategory subCategory = getSubCategory(paramInt);
		// A null item returns the row without text or colours applied.
		if (subCategory == null) {
			return item;
		}
		holder.nameView.setText(subCategory.getTitle());
		if (this.selectedPosition == paramInt) {
			item.setBackgroundColor(context.getResources().getColor(R.color.main_red));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			item.setBackgroundColor(context.getResources().getColor(R.color.darker_grey));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_cc));
		}
		return item;
	}
}
