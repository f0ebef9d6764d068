/*
 * A ScrollView that stores a SelectionCallback set through setOnScrollListener; its scroll-change
 * override passes straight through to ScrollView.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private SelectionCallback scrollListener;

	public void setOnScrollListener(SelectionCallback onScrollListener) {

		this.scrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int arg0, int arg1, int arg2, int arg3) {
		super.onScrollChanged(arg0, arg1, arg2, arg3);
	}

}
