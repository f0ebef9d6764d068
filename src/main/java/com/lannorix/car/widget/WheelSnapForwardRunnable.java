/*
 * Snaps up to the next item boundary by scrolling to lastScrollY minus the remainder plus
 * itemHeight. It then selects index + offset + 1 and notifies about the selection.
 */
package com.lannorix.car.widget;

/**
 * 用于选段往前移的动画
 *
 */
final class WheelSnapForwardRunnable implements Runnable {
	final WheelSnapRunnable parent;
	final int offset;
	final int index;

	WheelSnapForwardRunnable(WheelSnapRunnable runnable, int offset, int index) {
		parent = runnable;
		this.offset = offset;
		this.index = index;
	}

	@Override
	public final void run() {
		parent.wheel.smoothScrollTo(0, parent.wheel.lastScrollY - offset + parent.wheel.itemHeight);
		parent.wheel.currentIndex = index + parent.wheel.offset + 1;
		parent.wheel.notifySelectionChanged();
	}
}
