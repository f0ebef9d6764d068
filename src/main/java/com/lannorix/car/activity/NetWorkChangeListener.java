/*
 * Dialog button handler for a network change during downloads. It clears the application's
 * appInitialized flag, pauses all downloads and closes this activity.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

import com.lannorix.car.BaseApplication;

final class NetWorkChangeListener implements DialogInterface.OnClickListener {
	    final DownloadNetWorkChangeActivity activity;
		public void onClick(DialogInterface dialog, int which) {
			BaseApplication.instance.appInitialized = false;
			activity.pauseAllDownloads();
			activity.finish();
		}
	    NetWorkChangeListener(DownloadNetWorkChangeActivity activity) {
	        this.activity = activity;
	    }

}
