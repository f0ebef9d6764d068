/*
 * Holds the parts of a bottom logout dialog with logout and cancel buttons: the owning activity,
 * the dialog, its content view and buttons, and a shared click listener. The constructor sets only
 * the activity and the click listener; the dialog, view and button fields start out null.
 */
package com.lannorix.car.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

/**
 * 底部的注销提示框：注销或取消
 */
public final class LogoutDialogBuilder {
    public final Activity activity;
    public CommonDialog dialog;
    public View contentView;
    public Button logoutButton;
    public Button cancelButton;
    public final View.OnClickListener clickListener;

    public LogoutDialogBuilder(Activity activity) {
        this.activity = activity;
        // The listener gets this builder so it can reach the dialog and buttons once they are set.
        this.clickListener = new LogoutDialogClickListener(this);
    }
}
