/*
 * Reaches the activity through its click listener and gives panelLayout the track_list ListView of
 * the R.id.panel fragment as its scrollable view. That fragment needs a created view.
 */
package com.lannorix.car.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.lannorix.car.R;

final class TopicAlbumPanelCallback implements ActivityCallback {
	final TopicAlbumItemClickListener owner;

	TopicAlbumPanelCallback(TopicAlbumItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onAction() {
		Fragment f = owner.activity.getSupportFragmentManager().findFragmentById(R.id.panel);
		View v = f.getView();
		ListView list = (ListView) v.findViewById(R.id.track_list);
		owner.activity.panelLayout.setScrollableView(list);
	}
}
