/*
 * Grid adapter over Recommend items from BaseDataAdapter that shows only each item's image.
 * getView inflates a home page grid cell only when none can be reused and keeps a GridItemHolder
 * in its tag. It then loads the item's image URL with a default drawable and the size from
 * PageConstants.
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
public final class RecommendGridAdapter extends BaseDataAdapter<Recommend> {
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
	public RecommendGridAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder结构初始化
		GridItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_home_page_child_grid_item, parent, false);
			holder = new GridItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}

		// BaseDataAdapter's getItem already returns a Recommend, so no cast is needed.
		Recommend item = getItem(position);
		// A null item loads nothing, so the reused cell keeps its earlier image.
		if (item != null) {
			// 赋值操作
			ImageDisplayUtils.displayImage(item.getImage_url(), holder.imageView,
					imageLoadOptions);
		}
		return convertView;
	}
}
