/*
 * Runs after an album detail opens from the list. It finds the track list in the fragment in the
 * panel container and makes it the sliding panel's scrollable view, so that fragment's view must
 * already exist.
 */
package com.lannorix.car.activity;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lannorix.car.R;

final class ItemClickCallback implements ActivityCallback {
    final ListItemClickListener2 itemclick;

	ItemClickCallback(ListItemClickListener2 itemclick) {
		super();
		this.itemclick = itemclick;
    }

	@Override
	public void onAction() {
        Fragment fragment = itemclick.activity.getSupportFragmentManager().findFragmentById(R.id.panel);
        ListView listView = (ListView) fragment.getView().findViewById(R.id.track_list);
        itemclick.activity.panelLayout.setScrollableView(listView);
    }

}
