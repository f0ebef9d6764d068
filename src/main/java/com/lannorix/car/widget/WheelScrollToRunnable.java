/*
 * Smoothly scrolls the wheel to y = index * itemHeight. For example, index 3 with itemHeight 40
 * scrolls to 120.
 */
package com.lannorix.car.widget;

/**
 * 用于滚动到指定选段的动画
 *
 */
final class WheelScrollToRunnable implements Runnable {
	final WheelView wheel;
	final int index;

	WheelScrollToRunnable(WheelView wheel, int index) {
		this.wheel = wheel;
		this.index = index;
	}

	@Override
	public final void run() {
		wheel.smoothScrollTo(0, index * wheel.itemHeight);
	}
}
