/*
 * List adapter over Recommend items that shows an image, a title and a subtitle per row. getView
 * reuses a ListItemHolder and hides the divider and spacer on the last row only. It then binds the
 * image URL and both texts when the item is non-null.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.R;
import com.lannorix.dtpage.BaseDataAdapter;
import com.lannorix.dtpage.util.PageConstants;
import com.lannorix.lib.api2.model2.Recommend;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

@Deprecated
public final class RecommendListAdapter extends BaseDataAdapter<Recommend> {
	/* 布局填充 */
	private final LayoutInflater inflater;
	/* 图片加载配置文件 */
	private final ImageConfig imageLoadOptions = new ImageConfig(
			R.drawable.bg_home_grid_default,
			PageConstants.IMAGE_SIZE);

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public RecommendListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder结构初始化
		ListItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_home_page_child_list_item, parent, false);
			holder = new ListItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		// Example: with 5 items getCount()-1 is 4, so only position 4 hides both views. Both
		// branches set both visibilities because a reused row may have come from another position.
		if(position >= (getCount() - 1)){
			holder.divider.setVisibility(View.GONE);
			holder.emptyView.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
			holder.emptyView.setVisibility(View.VISIBLE);
		}
		Recommend item = getItem(position);
		// For a null item, the image and both texts keep what the reused row showed before.
		if (item != null) {
			String url = item.getImage_url();
			String reTitle = item.getTitle();
			String reSubTitle = item.getSub_title();
			// 赋值操作
			ImageDisplayUtils.displayImage(url, holder.imageView,
					imageLoadOptions);
			holder.recommendTitleView.setText(reTitle);
			holder.originalTitleView.setText(reSubTitle);
		}
		return convertView;
	}
}
