/*
 * Updates the ROM download view from one snapshot of the downloaded and total counts, and does
 * nothing once the activity is finishing. While the two counts differ, it shows view state 106
 * with a progress bar and "done/total" text. When they match and the total is positive, it stores
 * the length and switches to state 107.
 */
package com.lannorix.car.activity;

import com.lannorix.lib.util.StringUtils;

final class DownloadProgressRunnable implements Runnable {
    final RomUpgradeActivity activity;
    final int downloadedSize;
    final int totalSize;

    DownloadProgressRunnable(RomUpgradeActivity activity,int downloadedSize,int totalSize) {
        this.activity = activity;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Two zero counts also match, but the positive-total check below then skips the switch
            // to 107.
            if (downloadedSize != totalSize) {
                activity.displayDownLoadView(106);
                activity.mPbDownload.setMax(totalSize);
                activity.mPbDownload.setProgress(downloadedSize);
                activity.mTvRomSize.setText(StringUtils.formatSize(downloadedSize) + "/" + StringUtils.formatSize(totalSize));
            } else {
                if (totalSize > 0) {
                    activity.mTotalFileLength = totalSize;
                    String tag = "107showProgress";
                    activity.displayDownLoadView(107);
                }
            }
        }
    }
}
