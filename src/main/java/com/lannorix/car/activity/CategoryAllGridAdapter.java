/*
 * Renders each Category as a grid cell with a thumbnail and a title, reusing recycled cells. Image
 * sizing params and display options come from the owning CategoryAllActivity.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.SuitHeightImageView;
import com.lannorix.dtpage.BaseListAdapter;
import com.lannorix.lib.api2.model2.Category;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

final class CategoryAllGridAdapter extends BaseListAdapter<Category> {

	private CategoryAllGridAdapter(CategoryAllActivity context) {
		activity = context;
	}

	/**
	 * The byte parameter only selects this package-visible constructor, which delegates to the
	 * private one; its value is ignored.
	 */
	CategoryAllGridAdapter(CategoryAllActivity context, byte unused) {
		this(context);
	}

	final CategoryAllActivity activity;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.layout_discovery_grid_item, null);
			// Hiding the subtitle only at inflation is enough, because a recycled cell already
			// carries that state.
			convertView.findViewById(R.id.tvSubTitle).setVisibility(View.GONE);
		}
		SuitHeightImageView ivThumb = (SuitHeightImageView) convertView.findViewById(R.id.ivThumb);
		// Reapplied on every bind, recycled or not, so each thumbnail follows the activity's
		// current sizing values.
		ivThumb.setAdjustViewBoundsParams(activity.adjustViewBoundsParams);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		Category category = getItem(position);
		// A null item leaves a recycled cell showing its previous image and title.
		if (category != null) {
			ImageDisplayUtils.displayImage(category.getImage_url(), ivThumb, activity.imageDisplayOptions);
			tvTitle.setText(category.getTitle());
		}
		return convertView;
	}
}
