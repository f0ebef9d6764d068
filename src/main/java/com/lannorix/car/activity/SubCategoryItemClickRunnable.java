/*
 * Posted to the album list after a subcategory tap; when the list's queue runs it, it restores the
 * header's saved layout params and shows the loading view.
 */
package com.lannorix.car.activity;

import android.view.View;

final class SubCategoryItemClickRunnable implements Runnable {
	final SubCategoryItemClickListener outer;

	SubCategoryItemClickRunnable(SubCategoryItemClickListener subcategoryitemclicklistener) {
		outer = subcategoryitemclicklistener;
	}

	@Override
	public final void run() {
		outer.activity.headerView.setLayoutParams(outer.activity.headerLayoutParams);
		outer.activity.loadingView.setVisibility(View.VISIBLE);
	}
}
