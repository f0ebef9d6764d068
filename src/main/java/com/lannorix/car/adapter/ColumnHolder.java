package com.lannorix.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one album cell so that reused rows skip repeated lookups.
 */
final class ColumnHolder {
    public View container;
    public ImageView image;
    public TextView name;
    public TextView playCount;
}
