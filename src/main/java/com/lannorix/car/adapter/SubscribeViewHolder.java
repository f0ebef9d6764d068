/*
 * Caches the title, count, cover and add-button views of one subscribed-album row, along with its
 * adapter.
 */
package com.lannorix.car.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SubscribeViewHolder {
    final SubscribeAlbumAdapter adapter;
    TextView title;
    TextView content;
    ImageView image;
    ImageView addButton ;

    SubscribeViewHolder(SubscribeAlbumAdapter adapter) {
        this.adapter = adapter ;
    }
}
