/*
 * Reloads the downloading screen whenever observed content changes, including changes the app
 * makes itself, because deliverSelfNotifications returns true.
 */
package com.lannorix.car.activity;

import android.database.ContentObserver;
import android.os.Handler;

final class DownloadingContentObserver extends ContentObserver {
    final DownloadingActivity activity;
	@Override
	public final boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.refresh();
	}


    public DownloadingContentObserver(DownloadingActivity activity ) {
		// The Handler binds to the constructing thread's Looper, so onChange and refresh run on
		// that thread; the constructor needs a thread with a Looper.
		super(new Handler());
        this.activity = activity;
	}
}
