/*
 * Runnable that swaps the new sync screen from its syncing layout to its done layout.
 */
package com.lannorix.car.activity;

import android.view.View;

final class SyncNewShowRunnable implements Runnable {
	final SyncActivityNew activity;

	SyncNewShowRunnable(SyncActivityNew syncactivitynew) {
		activity = syncactivitynew;
	}

	@Override
	public final void run() {
		activity.syncingLayout.setVisibility(View.GONE);
		activity.doneLayout.setVisibility(View.VISIBLE);
	}
}
