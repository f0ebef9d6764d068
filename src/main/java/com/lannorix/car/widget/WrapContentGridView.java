/*
 * Grid view that, when its height is wrap_content, measures itself tall enough for every row
 * instead of being limited by the parent's height.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapContentGridView extends GridView {

    public WrapContentGridView(Context context) {
        super(context);
    }

    public WrapContentGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WrapContentGridView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    protected void onMeasure(int widthSpec, int heightSpec) {
        int expandSpec = heightSpec;
        // With wrap_content, measure against the largest height so all rows are shown
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // 536870911 is Integer.MAX_VALUE >> 2, which fits within a MeasureSpec's size bits.
            // With AT_MOST, the grid takes only the height its rows need.
            expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, expandSpec);
    }
}
