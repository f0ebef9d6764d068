/*
 * Keeps the image and title views of an album grid cell so a recycled cell skips findViewById.
 */
package com.lannorix.car.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AlbumViewHolder2 {
	ImageView imageView;
	TextView titleView;
}
