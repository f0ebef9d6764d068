/*
 * Grid cell adapter: inflates or reuses a cell and binds image, title and subtitle from a
 * Recommend. Callers set showImage and showHeader to hide the thumbnail or subtitle, and
 * columnWidth, when positive, sizes the thumbnail before the image loads.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.SuitHeightImageView;
import com.lannorix.dtpage.BaseDataAdapter;
import com.lannorix.dtpage.util.PageConstants;
import com.lannorix.lib.api2.model2.Recommend;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

/**
 * 发现页宫格栏目的格子: 图片(showImage), 标题, 副标题(showHeader)
 */
final class GridAdapter extends BaseDataAdapter<Recommend> {
    final Context context;
    boolean showImage;
    boolean showHeader;
    /**
     * Zero or less leaves the thumbnail's own sizing unchanged.
     */
    int columnWidth;
    private final ImageConfig imageConfig = new ImageConfig(R.drawable.bg_home_grid_default, PageConstants.IMAGE_SIZE);

    GridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_discovery_grid_item, null);
        }
        SuitHeightImageView ivThumb = (SuitHeightImageView) convertView.findViewById(R.id.ivThumb);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        TextView tvSubTitle = (TextView) convertView.findViewById(R.id.tvSubTitle);
        // Visibility is set on every bind because a reused cell keeps whatever state it had
        // before.
        ivThumb.setVisibility(showImage ? View.VISIBLE : View.GONE);
        tvSubTitle.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        Recommend item = getItem(position);
        // A null item leaves the reused cell's earlier texts and image in place.
        if (item != null) {
            if (showImage) {
                if (columnWidth > 0) {
                    ivThumb.setAdjustViewBoundsParams(columnWidth);
                }
                ImageDisplayUtils.displayImage(item.getImage_url(), ivThumb, imageConfig);
            }
            tvTitle.setText(item.getTitle());
            tvSubTitle.setText(item.getSub_title());
        }
        return convertView;
    }
}
