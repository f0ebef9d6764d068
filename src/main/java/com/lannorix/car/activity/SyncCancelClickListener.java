/*
 * Dialog button that cancels the running sync if the service is bound, logs a "tongbu_cancel"
 * analytics event and closes the sync activity.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class SyncCancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final SyncActivity activity;

	SyncCancelClickListener(SyncActivity syncactivity) {
		activity = syncactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// syncService stays null until the service connection delivers it.
		if (activity.syncService != null) {
			activity.syncService.syncer.cancel();
		}
		com.umeng.analytics.MobclickAgent.onEvent(activity, "tongbu_cancel");
		activity.finish();
	}
}
