/*
 * Holds the three views of a cover cell so an adapter can rebind them without new lookups.
 */
package com.lannorix.car.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CoverViewHolder {
	/**
	 * 图片视图
	 */
	ImageView coverView;
	/**
	 * 声音数字图标
	 */
	ImageView iconView;
	/**
	 * 专辑标题
	 */
	TextView titleView;
}
