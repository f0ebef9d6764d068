/*
 * Posted after a cancelled load with code 0; it resets the header to match-parent width and
 * wrap-content height and hides the network problem view.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AbsListView;

final class SubCategoryRefreshRunnable implements Runnable {
	final SubCategoryLoadCallback outer;

	SubCategoryRefreshRunnable(SubCategoryLoadCallback subcategoryloadcallback) {
		outer = subcategoryloadcallback;
	}

	@Override
	public final void run() {
		outer.activity.headerView.setLayoutParams(new AbsListView.LayoutParams(
				-1, -2));
		outer.activity.networkProblemView.setVisibility(View.GONE);
	}
}
