/*
 * Caches the title, singer, duration, download-button and update-dot views of one track row, along
 * with its adapter.
 */
package com.lannorix.car.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TrackViewHolder2 {

    final TrackListAdapter2 adapter;
    TextView title;
    TextView author;
    TextView time;
    ImageView checkBox;
    ImageView updateDot;

    TrackViewHolder2(TrackListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
