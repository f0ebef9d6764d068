/*
 * List adapter that renders each Column of the all-categories screen as a height-adjusting image,
 * loading its image URL with the activity's shared display options.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.widget.SuitHeightImageView;
import com.lannorix.dtpage.ConfigStore;
import com.lannorix.lib.api2.model2.Column;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

final class CategoryAllImageAdapter extends ConfigStore<Column> {
    CategoryAllActivity activity;
    CategoryAllImageAdapter(CategoryAllActivity activity) { super(); this.activity = activity; }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused when given, so any convertView must be a SuitHeightImageView;
        // the bounds params are applied again each time.
        SuitHeightImageView imageView = convertView != null ? (SuitHeightImageView) convertView
                : new SuitHeightImageView(this.activity);
        imageView.setAdjustViewBoundsParams(this.activity.imageBoundsParams);
        Column column = getItem(position);
        // A null item leaves the view as it came, still showing any image from its earlier row.
        if (column != null) ImageDisplayUtils.displayImage(column.getImage_url(), imageView, this.activity.imageOptions);
        return imageView;
    }
}
