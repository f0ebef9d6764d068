/*
 * Handles the two entries of CarRadioActivityNew's more popup. Each records an entry event under
 * the activity's TAG and then opens album management or the add-album popup.
 */
package com.lannorix.car.activity;

import android.content.Intent;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.listener.AlbumMoreNewListener;

final class MorePopupListener implements AlbumMoreNewListener {
	final CarRadioActivityNew activity;

	MorePopupListener(CarRadioActivityNew carRadioActivityNew) {
		super();
		activity = carRadioActivityNew;
	}

	@Override
	public void onAlbumManage() {
		EventReporter.recordEnter(activity, activity.TAG, "managePlayList", null);
	    activity.startActivity(new Intent(activity, CarAlbumManageActivity.class));
	}

	@Override
	public void onAddAlbum() {
		EventReporter.recordEnter(activity, activity.TAG, "createPlayList", null);
    	CarRadioActivityNew.showAddAlbumPopup(activity);
	}
}
