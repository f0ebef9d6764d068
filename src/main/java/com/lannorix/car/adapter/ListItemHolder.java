/*
 * Finds the image, two titles, divider and spacer views of a home page list row once, when
 * constructed, for reuse by RecommendListAdapter.
 */
package com.lannorix.car.adapter;

import android.view.View;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.dtpage.view.RoundedImageView;

final class ListItemHolder {
	RoundedImageView imageView;
	TextView recommendTitleView;
	TextView originalTitleView;
	/**
	 * RecommendListAdapter hides divider and emptyView on the last row and shows them on every
	 * other row.
	 */
	View divider;
	View emptyView;

	public ListItemHolder(View convertView) {
		this.imageView = (RoundedImageView) convertView.findViewById(R.id.home_page_list_image_view);
		this.recommendTitleView = (TextView) convertView.findViewById(R.id.home_page_list_recommend_title);
		this.originalTitleView = (TextView) convertView.findViewById(R.id.home_page_list_original_title);
		this.divider = convertView.findViewById(R.id.home_page_list_line);
		this.emptyView = convertView.findViewById(R.id.home_page_list_empty);
	}

}
