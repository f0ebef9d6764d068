/*
 * Adapter for a horizontally scrolled row: reuses the grid cell layout without its subtitle and
 * binds a square image and a title from each Recommend.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.dtpage.BaseDataAdapter;
import com.lannorix.dtpage.util.PageConstants;
import com.lannorix.lib.api2.model2.Recommend;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

/**
 * 发现页横向滚动栏目的项: 图片宽itemWidth, 下面是标题
 */
final class HorizontalAdapter extends BaseDataAdapter<Recommend> {
    final Context context;
    int itemWidth;
    private final ImageConfig imageConfig = new ImageConfig(R.drawable.bg_home_grid_default, PageConstants.IMAGE_SIZE);

    HorizontalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_discovery_grid_item, null);
            // Hidden only when the cell is first inflated; a reused cell already has it hidden.
            convertView.findViewById(R.id.tvSubTitle).setVisibility(View.GONE);
        }
        ImageView ivThumb = (ImageView) convertView.findViewById(R.id.ivThumb);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        // Square thumbnail itemWidth on each side, applied on every bind; itemWidth must be set
        // before the row is shown, since 0 gives the image zero size.
        ivThumb.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
        Recommend item = getItem(position);
        if (item != null) {
            ImageDisplayUtils.displayImage(item.getImage_url(), ivThumb, imageConfig);
            tvTitle.setText(item.getTitle());
        }
        return convertView;
    }
}
