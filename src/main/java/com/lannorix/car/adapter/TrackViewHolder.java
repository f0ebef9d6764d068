/*
 * Caches the icon, title, duration and check views of one track row.
 */
package com.lannorix.car.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TrackViewHolder {
    ImageView icon;
    TextView title;
    TextView duration;
    ImageView checkIcon;

}
