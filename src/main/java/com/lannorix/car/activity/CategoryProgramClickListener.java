/*
 * Calls the owning activity's loadData on every click of the view it is attached to, reusing the
 * activity's own request path for the program list.
 */
package com.lannorix.car.activity;

import android.view.View;

final class CategoryProgramClickListener implements View.OnClickListener {
	final CategoryProgramListActivity activity;

	CategoryProgramClickListener(CategoryProgramListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.loadData();
	}
}
