/*
 * Posted after a cancelled program-list request with code 0. It resets the list header to full
 * width and wrapped height and hides the network problem view, reaching the activity through the
 * callback that posted it.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AbsListView;

final class ProgramListLayoutRunnable implements Runnable {
	final ProgramListRequestCallback requestCallback;

	ProgramListLayoutRunnable(ProgramListRequestCallback requestCallback) {
		this.requestCallback = requestCallback;
	}

	@Override
	public final void run() {
		this.requestCallback.activity.headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		this.requestCallback.activity.networkProblemView.setVisibility(View.GONE);
	}
}
