/*
 * Counts download-provider rows in the background. Back on the UI thread, it updates the header's
 * downloading row when the count differs from the value last stored in the activity's mode field.
 * A changed count also refreshes the banner fragment's counts while that fragment is added.
 */
package com.lannorix.car.activity;

import android.database.Cursor;
import android.view.View;

import com.lannorix.car.R;
import com.lannorix.lib.providers.downloads.DownloadProvider;
import com.lannorix.lib.util.AsyncTask;

final class DownloadCountTask extends AsyncTask {
    final CarRadioActivityNew activity;

	DownloadCountTask(CarRadioActivityNew carRadioActivityNew) {
		super();
		activity = carRadioActivityNew;
    }

	private Integer queryDownloadCount() {
		int downloadCount = 0;
		android.content.ContentResolver contentResolver;
		Cursor cursor = null;
		try {
			contentResolver = activity.getContentResolver();
			// Counts each row whose status is not "20". The projection is null because only the
			// row count is read.
			cursor = contentResolver.query(DownloadProvider.CONTENT_URI, null, "status != ? ", new String[] { "20" }, null);
			if (cursor != null) {
				downloadCount = cursor.getCount();
			}
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return downloadCount;
	}

    @Override
    protected Object doInBackground(Object[] arrayOfObject) {
        return queryDownloadCount();
    }

    @Override
    protected void onPostExecute(Object object) {
        Integer downloadCount = (Integer)object;
        // Comparing with mode skips redraws; e.g. a stored mode of 2 and a new count of 2 leave
        // the header as it is.
        if (!activity.isLifeCycleEnded() && activity.mode != downloadCount.intValue()) {
            new StringBuilder("下载进度变化：").append(downloadCount).append(", ").append(activity.mode);
            activity.mode = downloadCount;
            activity.headerView.downloadView.setData(R.drawable.download_mask, "正在下载", downloadCount.intValue());
            activity.headerView.downloadView.getRootView().setVisibility(View.VISIBLE);
			// The banner fragment may be null or detached, so it is refreshed only when it is
			// added.
			if (activity.bannerFragment != null && activity.bannerFragment.isAdded()) {
				activity.bannerFragment.refreshCounts();
			}
        }
    }
}
