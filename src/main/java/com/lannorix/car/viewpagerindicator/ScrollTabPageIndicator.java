/*
 * Horizontal tab strip for a ViewPager: one TextView per page title inside a LinearLayout that can
 * scroll sideways. setViewPager rebuilds the tabs from the pager's adapter, makes this view the
 * pager's page listener and marks the current tab. Page events then move the highlight and are
 * passed on to an optional outside listener, since the pager holds only this one listener. Tabs
 * are built once per setViewPager call, so adapter changes need another call.
 */
package com.lannorix.car.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滚动的标签页指示器：每页一个标题，点击切换页，当前页高亮并滚动到可见
 */
public class ScrollTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The pager's single listener slot is taken by this indicator, so callers register here and
     * each page event is forwarded to them.
     */
    private ViewPager.OnPageChangeListener listener;
    /**
     * Kept so tabs built later by setViewPager use the colour last set.
     */
    private int tabBackgroundColor = Color.TRANSPARENT;

    public ScrollTabPageIndicator(Context context) {
        this(context, null);
    }

    public ScrollTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The HorizontalScrollView holds the tab row as its single child; tabs fill its height and
        // wrap their text width.
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This replaces any page listener already on the pager.
        pager.setOnPageChangeListener(this);
        // Old tabs are cleared so calling setViewPager again never leaves duplicate tabs.
        tabLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Side padding of 16dp per tab, e.g. 32px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        // A pager with no adapter yields an empty tab strip.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setBackgroundColor(tabBackgroundColor);
            // Each tab knows its own index, so a click moves the pager to that page and
            // onPageSelected then moves the highlight.
            tab.setOnClickListener(new ScrollTabClickListener(pager, i));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The current page is highlighted right away, without waiting for a page change.
        selectTab(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setTabBackgroundColor(int color) {
        // The colour is applied to existing tabs now and saved for tabs made later.
        tabBackgroundColor = color;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setBackgroundColor(color);
        }
    }

    /**
     * Marks one tab selected with brighter text, dims the rest, and scrolls so the selected tab
     * sits in the middle. A position outside the tab range selects nothing and does not scroll.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == position);
            ((TextView) tab).setTextColor(i == position ? Color.WHITE : 0x99ffffff);
            if (i == position) {
                // The scroll target centres the tab. Example: view width 400, tab left 500 and
                // width 100 gives 500 − 150 = 350.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The highlight moves before the outside listener hears of the change.
        selectTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
