/*
 * Reloads the activity's recommendations on any change notification, including ones it triggers
 * itself. The Handler binds to the constructing thread's looper, and onChange runs there.
 */
package com.lannorix.car.activity;

import android.database.ContentObserver;
import android.os.Handler;

final class MusicContentObserver extends ContentObserver {
    final CarRadioActivityNew activity;

	public MusicContentObserver(CarRadioActivityNew carRadioActivityNew) {
		super(new Handler());
		this.activity = carRadioActivityNew;
	}

	@Override
	public boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public void onChange(boolean paramBoolean) {
		activity.loadRecommend();
	}
}
