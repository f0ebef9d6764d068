/*
 * Runs after the My Music detail opens. It reaches the activity through the click listener's
 * header, finds the track list in the fragment in the panel container and sets it as the sliding
 * panel's scrollable view.
 */
package com.lannorix.car.activity;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lannorix.car.R;

final class MyMusicCallback implements ActivityCallback {
    final MyMusicClickListener clickListener;

	MyMusicCallback(MyMusicClickListener myMusicClickListener) {
		super();
		this.clickListener = myMusicClickListener;
	}

	@Override
	public void onAction() {
        Fragment fragment = this.clickListener.header.activity.getSupportFragmentManager().findFragmentById(R.id.panel);
        ListView listView = (ListView) fragment.getView().findViewById(R.id.track_list);
        this.clickListener.header.activity.panelLayout.setScrollableView(listView);
	}
}
