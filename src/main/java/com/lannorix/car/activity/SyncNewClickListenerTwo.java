/*
 * Click listener that forwards the clicked view to SyncActivityNew_'s onClick so the activity
 * handles it.
 */
package com.lannorix.car.activity;

import android.view.View;

final class SyncNewClickListenerTwo implements View.OnClickListener {

	final SyncActivityNew_ activity;

	SyncNewClickListenerTwo(SyncActivityNew_ SyncActivityNew_1) {
		activity = SyncActivityNew_1;
	}

	@Override
	public final void onClick(View view) {
		activity.onClick(view);
	}
}
