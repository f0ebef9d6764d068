/*
 * Tab TextView styled by the page indicator attribute. Its measured width is capped at the
 * indicator's tabWidth whenever tabWidth is positive.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.widget.TextView;

import com.lannorix.car.R;

/**
 * 一个tab
 * 
 */
final class IndicatorTabView extends TextView {
    final CustomListIndicator indicator;
    int tabIndex;

    public IndicatorTabView(CustomListIndicator indicator, Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        this.indicator = indicator;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算出实际的宽度
        if (indicator.tabWidth > 0 && getMeasuredWidth() > indicator.tabWidth) {
            // 如果实际宽度比自定义的宽度值大，那么使用自定义的。设置measure强制要求宽度符合tabWidth
            final int measuredSpec =
                MeasureSpec.makeMeasureSpec(indicator.tabWidth, MeasureSpec.EXACTLY);
            // Example: with tabWidth 120, a natural width of 150 is remeasured at exactly 120,
            // while a natural width of 100 stays at 100.
            super.onMeasure(measuredSpec, heightMeasureSpec);
        }
    }
}
