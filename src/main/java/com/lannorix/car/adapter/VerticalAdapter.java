/*
 * Vertical list adapter: each row keeps a ListItemHolder as its view tag and binds image, title
 * and subtitle from a Recommend. The last row hides its divider and spacer view.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.dtpage.BaseDataAdapter;
import com.lannorix.dtpage.util.PageConstants;
import com.lannorix.lib.api2.model2.Recommend;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

/**
 * 发现页纵向列表栏目的行: 图片, 标题, 副标题
 */
final class VerticalAdapter extends BaseDataAdapter<Recommend> {
    final Context context;
    private final ImageConfig imageConfig = new ImageConfig(R.drawable.bg_home_grid_default, PageConstants.IMAGE_SIZE);

    VerticalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_home_page_child_list_item, null);
            holder = new ListItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        // With 3 items, position 2 is last (2 >= 2) and hides both views; rows 0 and 1 show them.
        boolean last = position >= getCount() - 1;
        // Set on every bind because a recycled row may have been the last one before.
        holder.divider.setVisibility(last ? View.GONE : View.VISIBLE);
        holder.emptyView.setVisibility(last ? View.GONE : View.VISIBLE);
        Recommend item = getItem(position);
        if (item != null) {
            ImageDisplayUtils.displayImage(item.getImage_url(), holder.imageView, imageConfig);
            holder.recommendTitleView.setText(item.getTitle());
            holder.originalTitleView.setText(item.getSub_title());
        }
        return convertView;
    }
}
