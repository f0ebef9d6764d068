/*
 * Draws one dot per ViewPager page, with the current page's dot in the selected paint.
 * setViewPager binds the pager, becomes its page listener and reads the current page;
 * onPageSelected updates that page and redraws. The page count is read from the pager's adapter on
 * each measure and draw, so it is zero until a pager with an adapter is bound.
 */
package com.lannorix.car.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager的圆点指示器：每页一个圆点，当前页实心
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels: 3dp, so at density 2 it is 6px.
     */
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        pagePaint.setColor(0x66ffffff);
        selectedPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // This replaces any page listener already set on the pager with this indicator.
        pager.setOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    private int getCount() {
        // With no pager or no adapter the count is 0, and onDraw then draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a slot four radii wide, and at least one slot is reserved when there are
        // no pages. Example: radius 6px and 5 pages give 5 × 24 = 120px plus horizontal padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(1, getCount()) * radius * 4);
        // Height is one dot diameter plus 1px and vertical padding, e.g. 13px for radius 6px.
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float spacing = radius * 4;
        // The row of slots is centred and the first dot sits in the middle of its slot. Example:
        // width 200px, 5 pages, spacing 24px gives (200 − 120) / 2 + 12 = 52, so the centres are
        // 52, 76, 100, 124 and 148.
        float left = (getWidth() - spacing * count) / 2 + radius * 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, i == currentPage ? selectedPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected page is tracked; scroll offsets are ignored, so the dot jumps rather
        // than slides.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
