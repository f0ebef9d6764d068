/*
 * Routes the four choices of CarRadioActivity's more menu: album management, adding an album,
 * Wi-Fi import and local scan. The import and scan choices record an entry event for the page
 * before launching their activities.
 */
package com.lannorix.car.activity;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.listener.AlbumMoreListener;

final class MenuItemListener implements AlbumMoreListener {
	final CarRadioActivity activity;

	MenuItemListener(CarRadioActivity carRadioActivity) {
		super();
		this.activity = carRadioActivity;
	}

	@Override
	public void onAlbumManage() {
		CarAlbumManagementActivity.start(this.activity);
	}

	@Override
	public void onAddAlbum() {
		CarRadioActivity.access$6700(this.activity);
	}

	@Override
	public void onWifiImport() {
		EventReporter.recordEnter(activity, "CarRadio page", "wifiImport", null);
		WifiTransferActivity.launch(this.activity);
	}

	@Override
	public void onLocalScan() {
		EventReporter.recordEnter(activity, "CarRadio page", "scanning", null);
		ScanningActivity.launch(this.activity);
	}
}
