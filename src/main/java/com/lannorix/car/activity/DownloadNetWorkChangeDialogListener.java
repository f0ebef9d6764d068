/*
 * Handles a click on the network-change dialog by marking the shared BaseApplication instance as
 * initialized and closing the activity, whichever button index was pressed.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

import com.lannorix.car.BaseApplication;

final class DownloadNetWorkChangeDialogListener implements DialogInterface.OnClickListener {
    final DownloadNetWorkChangeActivity activity;

    DownloadNetWorkChangeDialogListener(DownloadNetWorkChangeActivity downloadNetWorkChangeActivity) {
        activity = downloadNetWorkChangeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseApplication.instance.appInitialized = true;
        activity.finish();
    }
}
