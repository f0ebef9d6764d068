/*
 * Snaps the wheel down to the item boundary by scrolling back from lastScrollY by the remainder.
 * It then sets currentIndex to index plus the wheel's offset and notifies about the selection.
 */
package com.lannorix.car.widget;

/**
 * 用于选段往后移的动画
 *
 */
final class WheelSnapBackRunnable implements Runnable {
	final WheelSnapRunnable parent;
	final int offset;
	final int index;

	WheelSnapBackRunnable(WheelSnapRunnable runnable, int offset, int index) {
		parent = runnable;
		this.offset = offset;
		this.index = index;
	}

	@Override
	public final void run() {
		parent.wheel.smoothScrollTo(0, parent.wheel.lastScrollY - offset);
		parent.wheel.currentIndex = index + parent.wheel.offset;
		parent.wheel.notifySelectionChanged();
	}
}
