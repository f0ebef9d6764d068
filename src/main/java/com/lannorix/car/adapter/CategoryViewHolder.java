/*
 * Caches the cover image and title views of one category grid cell.
 */
package com.lannorix.car.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder {
    ImageView logo;
    TextView name;
}
