/*
 * On dialog confirmation, shows the progress bar, builds a UserInfo through buildUserInfo and
 * submits it with updateUserInfo.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;
import android.view.View;

import com.lannorix.lib.api2.model.UserInfo;

final class UserInfoDialogConfirmListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	UserInfoDialogConfirmListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.progressBar.setVisibility(View.VISIBLE);
		UserInfo userInfo = activity.buildUserInfo();
		activity.updateUserInfo(userInfo);
	}
}
