/*
 * Shows the main screen's upgrade dialog unless the activity is finishing or the dialog is already
 * on screen. The dialog must exist before this runs.
 */
package com.lannorix.car.activity;

final class ShowProgressRunnable implements Runnable {
    final Main2Activity activity;

    ShowProgressRunnable(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing() && !activity.upgradeDialog.isShowing()) {
            activity.upgradeDialog.show();
        }
    }
}
