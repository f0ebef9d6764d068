/*
 * Reads the tab view's laid-out width and left edge. It stores the width as the indicator's
 * tabWidth and moves the indicator line's left margin to that edge. Both values are 0 if the tab
 * has not been laid out yet.
 */
package com.lannorix.car.widget;

import android.view.View;
import android.view.ViewGroup;

final class IndicatorLayoutRunnable implements Runnable {
	final CustomListIndicator indicator;
	final View view;

	IndicatorLayoutRunnable(CustomListIndicator indicator, View view) {
		this.indicator = indicator;
		this.view = view;
	}

	@Override
	public final void run() {
		indicator.tabWidth = view.getWidth();
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicator.indicatorLine
				.getLayoutParams();
		layoutParams.leftMargin = view.getLeft();
		indicator.indicatorLine.setLayoutParams(layoutParams);
	}
}
