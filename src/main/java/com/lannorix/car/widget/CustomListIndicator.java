/*
 * Shows a row of equal-width tabs built from a list of titles, with a coloured line along the
 * bottom marking the selected tab. setTitleArray rebuilds the tab views inside a TabStripLayout.
 * setCurrentItem marks one tab selected and posts an IndicatorLayoutRunnable with that tab, while
 * onMeasure sizes the line to one tab's width. Tab clicks go through one shared listener that is
 * given this layout; the selection and reselection callbacks are only stored here.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.viewpagerindicator.TabStripLayout;

import java.util.ArrayList;

public class CustomListIndicator extends RelativeLayout {
    /**
     * Stands in for null entries in the title list.
     */
    private static final CharSequence emptyTitle = "";

    /**
     * Posted again on each attach and removed on detach.
     */
    private Runnable pendingAction;

    private ItemClickCallback tabReselectedListener;

    private PageChangeCallback tabSelectedListener;

    private final TabStripLayout tabStrip;

    ImageView indicatorLine;

    public CustomListIndicator(Context context) {
        this(context, null);
    }

    public CustomListIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);

        tabStrip = new TabStripLayout(context);
        addView(tabStrip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Load defaults from resources
        final Resources res = getResources();
        // Default line colour, used when attribute index 0 of the style is absent.
        int lineColor = res.getColor(R.color.default_underline_indicator_selected_color);

        // Retrieve styles attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TablinePageIndicator,
                R.attr.vpiTabPageIndicatorStyle, 0);

        // The 10 px width lasts only until onMeasure sets the tab width; the line is 4dp high and
        // pinned to the bottom.
        indicatorLine = new ImageView(context, attrs);
        indicatorLine.setBackgroundColor(a.getColor(0, lineColor));
        LayoutParams layoutParams = new LayoutParams(10, DisplayUtils.dpToPx(context, 4));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorLine.setLayoutParams(layoutParams);
        addView(indicatorLine);

        a.recycle();
    }

    public void setOnTabReselectedListener(ItemClickCallback listener) {
        tabReselectedListener = listener;
    }

    public void setOnTabSelectedListener(PageChangeCallback listener) {
        tabSelectedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;

        final int tabCount = tabStrip.getChildCount();
        // Tab width is the available width divided by the tab count, so 720 px over 3 tabs gives
        // 240. The two-tab branch does the same division. With fewer than two tabs or an
        // UNSPECIFIED width, tabWidth becomes -1 and the line keeps its last width.
        if (tabCount > 1
                && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (tabCount > 2) {
                tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) / tabStrip.getChildCount());
            } else {
                tabWidth = ((int) MeasureSpec.getSize(widthMeasureSpec) / 2);
            }
            indicatorLine.getLayoutParams().width = tabWidth;
        } else {
            tabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // Only with an exact width: when that width changes, reselecting the current tab places
        // the line again.
        if (lockedExpanded && oldWidth != newWidth) {
            // Reposition the selected tab after a size change.
            setCurrentItem(currentItem);
        }
    }

    int currentItem;
    int tabWidth;
    /**
     * One listener serves every tab; each tab view carries its own tabIndex, set in updateTabs.
     */
    private final OnClickListener tabClickListener = new IndicatorTabClickListener(this);

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingAction != null) {
            post(pendingAction);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingAction != null) {
            removeCallbacks(pendingAction);
        }
    }

    private ArrayList<String> titles = new ArrayList<String>();

    public void setTitleArray(ArrayList<String> array) {
        // Passing the same list object again does nothing, so edits made to it in place don't
        // rebuild the tabs. A null list throws.
        if (titles != array) {
            if (array == null) {
                throw new IllegalStateException("titleArray is null.");
            }
            titles = array;
            updateTabs();
        }
    }

    private void updateTabs() {

        // Tabs are rebuilt from scratch; a width of 0 with weight 1 splits the strip evenly.
        tabStrip.removeAllViews();

        final int count = titles.size();

        for (int i = 0; i < count; i++) {
            CharSequence title = titles.get(i);
            if (title == null) {
                title = emptyTitle;
            }

            IndicatorTabView tabView = new IndicatorTabView(this, getContext());
            tabView.tabIndex = i;
            tabView.setFocusable(true);
            tabView.setOnClickListener(tabClickListener);
            tabView.setText(title);

            tabStrip.addView(tabView, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Pulls a stale selection back in range: currentItem 5 with 3 titles becomes 2. With an
        // empty list, any positive index becomes -1 and no tab is selected.
        if (currentItem > count) {
            currentItem = (count - 1);
        }
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (titles == null) {
            throw new IllegalStateException("TitleArray is null.");
        }
        // Stored even when out of range, in which case no tab is marked.
        currentItem = item;

        final int tabCount = tabStrip.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabStrip.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                // Posted to run later on the UI queue instead of inside this call, and given the
                // selected tab view.
                post(new IndicatorLayoutRunnable(this, child));
            }
        }

    }

    public int getCurrentItem() {
        // Reads the selection from the tab views rather than from currentItem. Returns 0 when no
        // tab is selected, including when the strip is empty.
        int length = tabStrip.getChildCount();
        for (int i = 0; i < length; i++) {
            if (tabStrip.getChildAt(i).isSelected()) {
                return i;
            }
        }
        return 0;
    }

}
