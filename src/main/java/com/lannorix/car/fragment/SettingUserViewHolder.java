/*
 * View holder for the user row in settings. It looks up the avatar and name views and makes the
 * whole row open the user info screen when clicked.
 */
package com.lannorix.car.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.widget.BaseViewHolder;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.TransformOptions;

final class SettingUserViewHolder extends BaseViewHolder {
    final SettingFragment fragment;
    final ImageView avatar = ((ImageView) findViewById(R.id.ivUserThumb));
    final TextView nameView = ((TextView) findViewById(R.id.tvUserName));
    /**
     * Falls back to the default head drawable; the constructor sets its width to
     * AppConstants.userHeadImageWidth.
     */
    private ImageConfig displayOptions = new ImageConfig(R.drawable.ic_setting_user_head);
    TransformOptions loader;

    public SettingUserViewHolder(SettingFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        this.displayOptions.width = AppConstants.userHeadImageWidth;
        this.loader = new TransformOptions((byte) 0);
        // The listener receives this holder, and its click starts the activity through the
        // holder's fragment.
        getRootView().setOnClickListener(new SettingUserClickListener(this, fragment));
    }
}
