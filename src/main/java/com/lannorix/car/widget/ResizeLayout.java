/*
 * FrameLayout whose height follows its given width in the targetWidth:targetHeight ratio. The
 * ratio is applied only when both fields are positive; otherwise measuring is left as it is.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 按 targetWidth:targetHeight 的比例由宽度定出高度的布局
 */
public class ResizeLayout extends FrameLayout {
    public int targetWidth;
    public int targetHeight;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (targetWidth > 0 && targetHeight > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // The height is forced to width × targetHeight / targetWidth with integer division.
            // Example: width 320 at 16:9 gives 180; width 100 at 3:2 gives 66.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(width * targetHeight / targetWidth, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
