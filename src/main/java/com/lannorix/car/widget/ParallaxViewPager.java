/*
 * ViewPager that draws its background image shifted by only part of the page scroll, giving a
 * parallax effect behind the pages. The background is redrawn in dispatchDraw before the pages,
 * and refreshPages goes back to the first page and asks for new layout and drawing after the pages
 * change.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 背景视差滚动的ViewPager：翻页时背景只移动页面位移的一部分
 */
public class ParallaxViewPager extends ViewPager {

    /**
     * Share of the page scroll that the background moves.
     */
    private static final float PARALLAX_RATIO = 0.42f;

    public ParallaxViewPager(Context context) {
        super(context);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 换了页面之后回到第一页并重画 */
    public void refreshPages() {
        // The jump to the first page is made without animation.
        setCurrentItem(0, false);
        requestLayout();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Drawable background = getBackground();
        if (background != null) {
            // 背景随内容一起平移了 scrollX，这里退回一部分形成视差
            canvas.save();
            // The canvas is already offset by -scrollX, so moving back by scrollX × 0.58 leaves
            // the background shifted by 0.42 × scrollX. Example: at scrollX 1000 it is drawn at
            // 580, which shows on screen at -420.
            canvas.translate(getScrollX() * (1 - PARALLAX_RATIO), 0);
            // The background is stretched to the pager's size at the shifted origin.
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}
