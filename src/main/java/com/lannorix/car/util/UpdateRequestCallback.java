/*
 * Turns the version reply into UI and state. For each handled outcome it may show a dialog through
 * UpdateChecker, tells the checker's listener whether an update exists, and stores not_new_version
 * as true or false in the checker's stats.
 */
package com.lannorix.car.util;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.Update;

final class UpdateRequestCallback extends ResponseCallback {
    final UpdateChecker checker;
    final boolean showDialog;

    UpdateRequestCallback(UpdateChecker checker, boolean showDialog) {
        this.checker = checker;
        this.showDialog = showDialog;
    }

    @Override public final void onSuccess(ApiResponse response) {
        // A null response or a non-zero code does nothing: no dialog, no listener call and no flag
        // write, unlike onFailure.
        if (response != null && response.code == 0) {
            final Update update = (Update) response.data;
            final UpdateChecker checker = this.checker;
            final boolean showDialog = this.showDialog;
            // A successful reply with no data counts as a failed check: result code 1 if a dialog
            // was asked for, false to the listener, and false for the flag.
            if (update == null) {
                if (showDialog) {
                    checker.showResultDialog(1);
                }
                if (checker.listener != null) {
                    checker.listener.onUpdateChecked(false);
                }
                checker.stats.putString("not_new_version", "false");
            } else {
                // Stored before showUpdateDialog runs, because that method reads updateNotice for
                // its message and UpdateConfirmListener later reads installAddress.
                checker.installAddress = update.appVersionAddress;
                checker.updateNotice = update.updateNotice;
                // ForceUpdate and ShowDialog differ only in the forceUpdate argument, and both
                // show the update dialog even when showDialog is false.
                if (update.noticeType == Update.NoticeType.ForceUpdate) {
                    checker.showUpdateDialog(update, true);
                    if (checker.listener != null) {
                        checker.listener.onUpdateChecked(true);
                    }
                    checker.stats.putString("not_new_version", "true");
                } else if (update.noticeType == Update.NoticeType.ShowDialog) {
                    checker.showUpdateDialog(update, false);
                    if (checker.listener != null) {
                        checker.listener.onUpdateChecked(true);
                    }
                    checker.stats.putString("not_new_version", "true");
                } else if (update.noticeType == Update.NoticeType.None) {
                    if (checker.listener != null) {
                        checker.listener.onUpdateChecked(false);
                    }
                    if (showDialog) {
                        checker.showResultDialog(0);
                    }
                    checker.stats.putString("not_new_version", "false");
                }
            }
        }
    }

    /**
     * A failure shows code 1 if asked for, reports false to the listener and stores false. It
     * reads stats set by checkUpdate, so it relies on that call having run.
     */
    @Override public final void onFailure(ApiResponse response) {
        final UpdateChecker checker = this.checker;
        final boolean showDialog = this.showDialog;
        if (showDialog) {
            checker.showResultDialog(1);
        }
        if (checker.listener != null) {
            checker.listener.onUpdateChecked(false);
        }
        checker.stats.putString("not_new_version", "false");
    }
}
