/*
 * Posts a PageAdvanceRunnable to the pager, so the page turn runs on the pager's UI thread.
 */
package com.lannorix.car.widget;

final class AutoScrollRunnable implements Runnable {
	final ChildViewPager pager;

	AutoScrollRunnable(ChildViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final void run() {
		pager.post(new PageAdvanceRunnable(this));
	}
}
