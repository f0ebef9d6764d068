/*
 * Caches the cover, title and track-count views of one topic-album row.
 */
package com.lannorix.car.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicAlbumViewHolder {
    ImageView image;
    TextView title;
    TextView trackCount;
}
