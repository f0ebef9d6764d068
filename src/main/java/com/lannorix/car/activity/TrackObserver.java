/*
 * On any content change, posts SyncContentRefreshRunnable to the activity's list view, so the
 * refresh runs on the UI thread whichever thread delivered the change.
 */
package com.lannorix.car.activity;

import android.database.ContentObserver;
import android.os.Handler;

final class TrackObserver extends ContentObserver {
	final SyncContentManageActivity activity;

	TrackObserver(SyncContentManageActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		activity.listView.post(new SyncContentRefreshRunnable(this));
	}
}
