/*
 * Both buttons close the dialog first. Only the logout button then clears the login state and
 * starts the guide.
 */
package com.lannorix.car.widget;

import android.view.View;

import com.lannorix.car.AppConfig;
import com.lannorix.car.activity.GuideActivity;
import com.lannorix.car.util.DialogUtils;

/** 注销：清除登录状态，回到引导页；取消：关闭提示框 */
final class LogoutDialogClickListener implements View.OnClickListener {
    final LogoutDialogBuilder builder;

    LogoutDialogClickListener(LogoutDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(View v) {
        DialogUtils.dismiss(builder.dialog);
        // The match is by identity, so any view other than logoutButton just closes the dialog.
        if (v == builder.logoutButton) {
            // Both the login and the registration flags are cleared, so the guide starts from the
            // beginning.
            AppConfig.getInstance().putBoolean("has_logined", false);
            AppConfig.getInstance().putBoolean("has_registered", false);
            GuideActivity.startGuide(builder.activity, false);
        }
    }
}
