/*
 * Builds the tiles of one RecommendAdapter row and keeps their views in parallel arrays indexed by
 * column.
 */
package com.lannorix.car.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.ResizeLayout;

final class RecommendViewHolder {
	View[] itemViews = null;
	ResizeLayout[] layouts = null;
    ImageView[] images = null;
    TextView[] titles = null;
    ImageView[] addButtons = null;

    /**
     * convertView must be a ViewGroup, since each tile is added to it as a child.
     */
    RecommendViewHolder(View convertView, int columns) {
    	itemViews = new View[columns];
    	layouts = new ResizeLayout[columns];
        images = new ImageView[columns];
        titles = new TextView[columns];
        addButtons = new ImageView[columns];
        for (int i = 0; i < columns; i++) {
        	// Inflating with the row as parent but without attaching gives the tile the row's
        	// layout params, and addView then appends it; with 2 columns the row ends up with two
        	// tiles, indexes 0 and 1, from left to right.
        	View v = LayoutInflater.from(convertView.getContext())
                    .inflate(R.layout.list_item_recommend_more_item, (ViewGroup) convertView, false);
            itemViews[i] = v.findViewById(R.id.list_item_recommend_item);
            layouts[i] = (ResizeLayout) v.findViewById(R.id.list_item_recommend_resize);
        	images[i] = (ImageView) v.findViewById(R.id.list_item_recommend_image);
            titles[i] = (TextView) v.findViewById(R.id.list_item_recommend_title);
            addButtons[i] = (ImageView) v.findViewById(R.id.list_item_recommend_add);
        	((ViewGroup) convertView).addView(v);
        }
    }

}
