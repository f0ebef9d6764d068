/*
 * Advances the pager one page with animation and wraps to page 0 at the end; borderAnimation
 * decides whether that jump animates. Example: count 5, current 4 gives next 5, so it goes to 0.
 */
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
		ChildViewPager pager = owner.pager;
		int next = pager.getCurrentItem() + 1;
		if (pager.getAdapter() != null && next >= pager.getAdapter().getCount()) {
			pager.setCurrentItem(0, pager.borderAnimation);
		} else {
			pager.setCurrentItem(next, true);
		}
	}
}
