/*
 * On any button press, reports a tongbu_box analytics event through MobclickAgent, then starts a
 * sync through the application-wide sync manager held by BaseApplication.instance.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

import com.lannorix.car.BaseApplication;

final class SyncConfirmListener implements DialogInterface.OnClickListener {
    final Main2Activity activity;

    SyncConfirmListener(final Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "tongbu_box");
        BaseApplication.instance.syncManager.startSync();
    }
}
