/*
 * Click handler that shows the subscribe activity's logout dialog, skipping the call when it is
 * already showing.
 */
package com.lannorix.car.activity;

import android.view.View;

final class SubscribeDialogClickListener implements View.OnClickListener {
	final SubscribeActivity activity;

	SubscribeDialogClickListener(SubscribeActivity subscribeactivity) {
		activity = subscribeactivity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.logoutDialog.isShowing()) {
			activity.logoutDialog.show();
		}
	}
}
