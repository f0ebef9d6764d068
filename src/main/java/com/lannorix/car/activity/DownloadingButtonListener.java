/*
 * Toggles the download queue when the button is tapped. A paused service is restarted through the
 * binder, otherwise every download is paused, and the adapter is then redrawn to show the new
 * state.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.lib.providers.downloads.DownloadService;

final class DownloadingButtonListener implements View.OnClickListener {
		final DownloadingActivity activity;
		@Override
		public final void onClick(View v) {
			// Before the download service is bound the binder is null and taps do nothing.
			if (activity.mDownloadBinder != null) {
				boolean f = DownloadService.isPaused(activity.mDownloadBinder.service);
				if(f){
					activity.mDownloadBinder.startDownload(activity);
				}else{
					activity.mDownloadBinder.service.pauseAll();
				}
				activity.adapter.notifyDataSetChanged();
			}
		}
		
	    DownloadingButtonListener(DownloadingActivity activity) {
	        this.activity = activity;
	    }
	}
