/*
 * ViewPager that ignores all touches so pages change only through code.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 只由代码翻页的ViewPager（连接向导），不响应滑动
 */
public class ScrollViewPager extends ViewPager {

	public ScrollViewPager(Context context) {
		super(context);
	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the pager's one page listener instead of adding to a list, so the last listener set
	 * wins.
	 */
	public void addOnPageChangeListener(OnPageChangeListener listener) {
		setOnPageChangeListener(listener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false from both touch methods means swipes never move pages, and touches the
		// pages do not handle pass on to parent views.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
