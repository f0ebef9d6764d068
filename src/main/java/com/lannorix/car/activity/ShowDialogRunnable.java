/*
 * Shows the sync dialog on the main screen. A fresh one is built from syncDialogBuilder only when
 * none exists or the current one is not showing, so a visible dialog is never replaced.
 */
package com.lannorix.car.activity;

final class ShowDialogRunnable implements Runnable {
    final Main2Activity activity;

    ShowDialogRunnable(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if(activity.syncDialog == null || !activity.syncDialog.isShowing()) {
            activity.syncDialog = activity.syncDialogBuilder.build();
            activity.syncDialog.show();
        }
    }
}
