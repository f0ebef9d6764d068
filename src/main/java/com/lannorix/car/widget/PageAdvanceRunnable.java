package com.lannorix.car.widget;

/**
 * Runnable to make ViewPager turn page
 * 
 * 
 */
final class PageAdvanceRunnable implements Runnable {
	final AutoScrollRunnable owner;

	PageAdvanceRunnable(AutoScrollRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.pager.setCurrentItem(owner.pager.getCurrentItem() + 1, true);
	}
}
