/*
 * Ignores the height the parent asks for and measures against a very large AT_MOST bound, so the
 * list grows to the full height of all its rows.
 */
package com.lannorix.dtpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 放在可滚动的父视图中时显示全部行的ListView
 */
public class HeightAtMostListView extends ListView {

    public HeightAtMostListView(Context context) {
        super(context);
    }

    public HeightAtMostListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size inside the 30 bits a MeasureSpec has for it, since the top two
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
