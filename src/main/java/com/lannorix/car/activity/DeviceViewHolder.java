/*
 * Cached row views for one DLNA device list item, kept in the row view's tag.
 */
package com.lannorix.car.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class DeviceViewHolder {
	ImageView iconView;
	ImageView selectedView;
	TextView titleView;
}
