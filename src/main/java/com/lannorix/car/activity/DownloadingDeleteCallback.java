/*
 * Handles the delete confirmation for the downloading list. On confirm, each selected id is
 * removed from the app's track table and from the download provider. Either answer then clicks the
 * done button, so the activity runs its own done handling as for a user tap.
 */
package com.lannorix.car.activity;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.widget.DownloadDialogListener;
import com.lannorix.lib.providers.downloads.DownloadProvider;

final class DownloadingDeleteCallback implements DownloadDialogListener {
    final DownloadingActivity activity;

	@Override
	public final void onSure() {
		// The same selected id is used as the _id in both delete calls.
		for (Integer id : activity.adapter.selectedIds) {
			BaseApplication.instance.getContentResolver()
					.delete(CarDataProvider.TRACK_URI,
							"_id =? ",
							new String[] { String.valueOf((long) id.intValue()) });
			activity.getContentResolver()
					.delete(DownloadProvider.CONTENT_URI,
							"_id =  ? ",
							new String[] { String.valueOf((long) id.intValue()) });
		}
		activity.doneButton.performClick();
	}

	@Override
	public final void onCancel() {
		activity.doneButton.performClick();
	}

	DownloadingDeleteCallback(DownloadingActivity activity) {
		this.activity = activity;
	}

}
