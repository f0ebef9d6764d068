/*
 * Shows MainActivity's prepared dialog unless the activity is finishing or the dialog is already
 * on screen. The dialog must exist before this runs.
 */
package com.lannorix.car.activity;

final class ShowMainDialogRunnable implements Runnable {
    final MainActivity activity;

    ShowMainDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing() && !activity.dialog.isShowing()) {
            activity.dialog.show();
        }
    }
}
