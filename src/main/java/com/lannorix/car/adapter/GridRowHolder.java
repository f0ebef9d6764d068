package com.lannorix.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the left and right cell views of one two-album row; it is stored as the row's tag so the
 * row can be reused.
 */
final class GridRowHolder {
    public View leftContainer;
    public ImageView leftImage;
    public TextView leftName;
    public View rightContainer;
    public ImageView rightImage;
    public TextView rightName;
}
