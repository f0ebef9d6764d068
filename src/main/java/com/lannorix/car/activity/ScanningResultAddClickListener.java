/*
 * Each click starts a new SaveScanResultTask for the activity, so repeated clicks start separate
 * tasks.
 */
package com.lannorix.car.activity;

import android.view.View;

/** 点击"添加到车听宝" */
final class ScanningResultAddClickListener implements View.OnClickListener {
    final ScanningResultFolderActivity activity;

    ScanningResultAddClickListener(ScanningResultFolderActivity scanningResultFolderActivity) {
        activity = scanningResultFolderActivity;
    }

    @Override
    public void onClick(View v) {
        new SaveScanResultTask(activity).execute();
    }
}
