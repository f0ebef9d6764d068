/*
 * Posted to the list view after a sub-category tap. It restores the header to the activity's
 * stored layout params and shows the loading view while the new page loads.
 */
package com.lannorix.car.activity;

import android.view.View;

final class CategoryProgramItemClickRunnable implements Runnable {
	/**
	 * The activity is reached through the listener that posted this runnable.
	 */
	final CategoryProgramItemClickListener itemClickListener;

	CategoryProgramItemClickRunnable(CategoryProgramItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public final void run() {
		this.itemClickListener.activity.headerView.setLayoutParams(this.itemClickListener.activity.headerLayoutParams);
		this.itemClickListener.activity.loadingView.setVisibility(View.VISIBLE);
	}
}
