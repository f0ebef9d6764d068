/*
 * Renders each Category as a cell with an icon and a name, reusing recycled views and loading
 * icons with the owning activity's image options. A left divider appears only at odd positions.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.dtpage.BaseListAdapter;
import com.lannorix.lib.api2.model2.Category;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

final class CategoryAllListAdapter extends BaseListAdapter<Category> {

	final CategoryAllActivity activity;

	private CategoryAllListAdapter(CategoryAllActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte parameter only selects this package-visible constructor; its value is ignored.
	 */
	CategoryAllListAdapter(CategoryAllActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.griditem_category_all, null);
		}
		// Set on every bind, not only at inflation, because a recycled view may come from a
		// position of the other parity. For example, position 0 hides the divider, 1 shows it and
		// 2 hides it.
		convertView.findViewById(R.id.dividerLeft).setVisibility(position % 2 == 0 ? View.GONE : View.VISIBLE);
		Category category = getItem(position);
		// A null item leaves a recycled view's old name and icon in place.
		if (category != null) {
			TextView tvCategoryName = (TextView) convertView.findViewById(R.id.tvCategoryName);
			ImageView ivCategoryIcon = (ImageView) convertView.findViewById(R.id.ivCategoryIcon);
			tvCategoryName.setText(category.getTitle());
			ImageDisplayUtils.displayImage(category.getImage_url(), ivCategoryIcon, activity.imageDisplayOptions);
		}
		return convertView;
	}
}
