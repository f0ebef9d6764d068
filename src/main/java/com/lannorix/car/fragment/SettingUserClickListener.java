/*
 * Opens UserInfoActivity with fromRegister set to true, through the holder's fragment and request
 * code 161, so the result returns to that fragment's onActivityResult.
 */
package com.lannorix.car.fragment;

import android.content.Intent;
import android.view.View;

import com.lannorix.car.activity.UserInfoActivity;

final class SettingUserClickListener implements View.OnClickListener {
    final SettingUserViewHolder holder;
    final SettingFragment fragment;

	SettingUserClickListener(SettingUserViewHolder holder, SettingFragment fragment) {
		this.holder = holder;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
        Intent userInfo = new Intent(this.holder.fragment.getActivity(), UserInfoActivity.class);
        userInfo.putExtra("fromRegister", true);
        this.holder.fragment.startActivityForResult(userInfo, 161);
	}
}
