/*
 * Caches the cover, title and description views of one topic row.
 */
package com.lannorix.car.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicViewHolder {
    ImageView image;
    TextView title;
    TextView description;
}
