/*
 * Finishes the user info activity whichever dialog button this listener is attached to.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class UserInfoDialogCancelListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	UserInfoDialogCancelListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
