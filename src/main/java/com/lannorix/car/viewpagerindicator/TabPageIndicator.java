/*
 * The indicator is a RelativeLayout that holds a TabStrip of TabViews, one per adapter page, and
 * an ImageView underline at the bottom. setViewPager registers the indicator as the pager's
 * page-change listener and builds the tabs. Page callbacks then move the underline: a slides it by
 * the scroll offset, a_ snaps it to the selected tab, and b only forwards. Each callback is also
 * passed on to the optional pageChangeListener. onMeasure splits the width evenly among the tabs
 * and gives the underline that width.
 */
package com.lannorix.car.viewpagerindicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.app.n;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannorix.car.R;
import com.lannorix.car.StyleableAttrs;
import com.lannorix.car.util.DisplayUtils;

/**
 * Row of tabs bound to a ViewPager, with an underline that follows the
 * selected page.
 */
public class TabPageIndicator extends RelativeLayout implements PageIndicator {

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// The strip fills the whole layout, and the underline is drawn over it at the bottom edge.
		tabStrip = new TabStrip(context, R.attr.vpiTabPageIndicatorStyle);
		addView(tabStrip, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		Resources resources = getResources();
		int selectedColor = resources
				.getColor(R.color.default_underline_indicator_selected_color);
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableAttrs.TablinePageIndicator,
				R.attr.vpiTabPageIndicatorStyle, 0);
		indicator = new ImageView(context, attrs);
		// Index 0 of the styled array sets the underline colour, falling back to the default
		// selected colour.
		indicator.setBackgroundColor(a.getColor(0, selectedColor));
		// The width of 10 is only a starting value; onMeasure replaces it with the per-tab width.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(10,DisplayUtils.a(context, 4));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicator.setLayoutParams(layoutParams);
		addView(indicator);
		a.recycle();
	}

	private final OnClickListener tabClickListener = new TabClickListener(this);
	private final TabStrip tabStrip;

	public void setOnTabReselectedListener(n listener) {
		this.reselectedListener = listener;
	}

	private ViewPager.OnPageChangeListener pageChangeListener;
	n reselectedListener;

	ViewPager viewPager;

	private ImageView indicator;

	private int tabWidth;

	private static final CharSequence EMPTY_TITLE = "";

	private int selectedPosition;

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		final int childCount = tabStrip.getChildCount();
		if (childCount > 1
				&& (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			// Each tab gets an equal share: 720 px across 4 tabs gives 180. With one tab or none,
			// or an unspecified width, the value is -1, which is MATCH_PARENT, so the underline
			// spans the full width.
			tabWidth = MeasureSpec.getSize(widthMeasureSpec) / childCount;
		} else {
			tabWidth = -1;
		}
		ViewGroup.LayoutParams lp = indicator
				.getLayoutParams();
		// The width is set before super.onMeasure so this same pass measures the underline at the
		// new width.
		lp.width = tabWidth;

		// The old width is captured before measuring so a width change can be detected afterwards.
		int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int newWidth = getMeasuredWidth();

		// A width change moves the tabs' left edges, so the underline is placed again. Exact-width
		// layouts use the stored position; otherwise the pager's current item is used.
		if (lockedExpanded && oldWidth != newWidth) {
			// Reposition the indicator if the width changed.
			setCurrentItem(selectedPosition);
		} else if (viewPager != null && oldWidth != newWidth)
			setCurrentItem(viewPager.getCurrentItem());
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public final void b(int state) {
		if (pageChangeListener != null)
			pageChangeListener.b(state);
	}

	@Override
	public final void a(int position, float positionOffset,
			int positionOffsetPixels) {
		View view = tabStrip.getChildAt(position);
		tabWidth = view.getWidth();
		// The underline's left edge is the tab's left edge plus the scroll fraction of its width.
		// For a tab at left 180, width 180 and offset 0.5, it sits at 270.
		int x = (int) (view.getLeft() + tabWidth * positionOffset);
		LayoutParams lp = (LayoutParams) indicator
				.getLayoutParams();
		lp.leftMargin = x;
		indicator.setLayoutParams(lp);
		// A new layout pass is needed so the changed left margin takes effect on screen.
		requestLayout();

		if (pageChangeListener != null) {
			pageChangeListener.a(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public final void a_(int position) {
		setCurrentItem(position);

		if (pageChangeListener != null) {
			pageChangeListener.a_(position);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager twice does nothing, which keeps the tabs from being rebuilt.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			// The old pager is detached so it stops calling back into this indicator.
			viewPager.setOnPageChangeListener(null);
		}
		final PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			// The adapter is checked before any field changes, so a failed bind leaves the old
			// state untouched.
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}
		viewPager = view;
		// The indicator takes the pager's single listener slot. Other listeners must go through
		// setOnPageChangeListener to still get the callbacks.
		view.setOnPageChangeListener(this);
		addTabs();
	}

	private void addTabs() {
		tabStrip.removeAllViews();
		PagerAdapter adapter = viewPager
				.getAdapter();
		// adapter.a() sets how many tabs are built, and adapter.b(i) gives each tab's title.
		final int count = adapter.a();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.b(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}
			TabView tabView = new TabView(this, getContext());
			tabView.index = i;
			tabView.setFocusable(true);
			tabView.setOnClickListener(tabClickListener);
			tabView.setText(title);
			// Zero width with weight 1 makes every tab share the strip equally.
			tabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1));
		}
		if (selectedPosition > count) {
			// A stored position above the new count is pulled back to the last tab: position 5
			// with 3 pages becomes 2.
			selectedPosition = count - 1;
		}
		setCurrentItem(selectedPosition);
		requestLayout();
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			// Selection needs a bound pager; calling this before setViewPager throws.
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedPosition = item;
		viewPager.setCurrentItem(item);

		final int tabCount = tabStrip.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = tabStrip.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				LayoutParams lp = (LayoutParams) indicator
						.getLayoutParams();
				// The underline moves to the selected tab's current left edge. Before layout that
				// edge can still be 0, which is why onMeasure places it again.
				lp.leftMargin = child.getLeft();
				indicator.setLayoutParams(lp);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// The stored listener gets every page callback after the indicator has handled it.
		pageChangeListener = listener;
	}
}
