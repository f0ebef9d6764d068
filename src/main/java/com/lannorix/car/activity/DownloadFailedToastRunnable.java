/*
 * A Runnable that shows a short download-failed toast on the activity, so it can be posted to the
 * UI thread.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;

final class DownloadFailedToastRunnable implements Runnable {
    final RomUpgradeActivity activity;

    DownloadFailedToastRunnable(RomUpgradeActivity romUpgradeActivity) {
        this.activity = romUpgradeActivity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getResources().getString(R.string.downloadFailed), Toast.LENGTH_SHORT)
                .show();
    }
}
