/*
 * Opens the detail panel for the header's My Music album as local music. It hands over a
 * MyMusicCallback, so panel scrolling is attached to the new track list.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.car.constant.Constants;

final class MyMusicClickListener implements View.OnClickListener {
    final ManageHeaderView header;
    final CarRadioActivityNew activity;

	MyMusicClickListener(ManageHeaderView manageHeaderView, CarRadioActivityNew carRadioActivityNew) {
		super();
		this.header = manageHeaderView;
		this.activity = carRadioActivityNew;
	}

	@Override
	public void onClick(View arg0) {
	    this.header.activity.openAlbumDetail(0, header.myMusicAlbum, Constants.TrackType.MUSIC, Constants.TrackSource.LOCAL_MYMUSIC, false, new MyMusicCallback(this));
	}
}
