/*
 * Looks up the rounded image view of a home page grid cell once, when constructed, so it can be
 * reused.
 */
package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.car.R;
import com.lannorix.dtpage.view.RoundedImageView;

final class GridItemHolder {
	RoundedImageView imageView;

	public GridItemHolder(View convertView){
		this.imageView = (RoundedImageView) convertView.findViewById(R.id.home_page_grid_image_view);
	}
}
