/*
 * Logs out by opening the guide screen, then storing false for has_logined and has_registered in
 * AppConfig. startGuide receives true only for one specific distribution channel name.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.view.View;

import com.lannorix.car.AppConfig;
import com.lannorix.lib.api2.util.ChannelUtils;

final class UserInfoLogoutClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoLogoutClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (TextUtils.equals(ChannelUtils.getChannel(activity), "xiaomi")) {
			GuideActivity.startGuide(activity, true);
		} else {
			GuideActivity.startGuide(activity, false);
		}
		AppConfig.getInstance().putBoolean("has_logined", false);
		AppConfig.getInstance().putBoolean("has_registered", false);
	}
}
