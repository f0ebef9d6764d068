package com.lannorix.car.activity;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.widget.ConfirmListener;
import com.lannorix.lib.providers.downloads.DownloadProvider;

final class DownloadingDeleteCallback implements ConfirmListener {
    final DownloadingActivity activity;

	@Override
	public final void onConfirm() {
		for (Integer id : activity.adapter.selectedIds) {
			BaseApplication.instance.getContentResolver()
					.delete(CarDataProvider.DOWNLOAD_URI,
							"_id =? ",
							new String[] { String.valueOf((long) id.intValue()) });
			activity.getContentResolver()
					.delete(DownloadProvider.CONTENT_URI,
							"_id =  ? ",
							new String[] { String.valueOf((long) id.intValue()) });
		}
		activity.exitEditMode();
	}

	@Override
	public final void onCancel() {
		activity.exitEditMode();
	}

	DownloadingDeleteCallback(DownloadingActivity activity) {
		this.activity = activity;
	}

}
