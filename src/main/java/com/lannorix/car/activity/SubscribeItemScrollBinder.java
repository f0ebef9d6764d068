/*
 * Callback passed along when a subscribed album is opened; it finds the track list in the fragment
 * in the panel container and makes it the panel layout's scrollable view.
 */
package com.lannorix.car.activity;

import android.widget.ListView;

import com.lannorix.car.R;

final class SubscribeItemScrollBinder implements ActivityCallback {
	final SubscribeItemClickListener outer;

	SubscribeItemScrollBinder(SubscribeItemClickListener subscribeitemclicklistener) {
		outer = subscribeitemclicklistener;
	}

	@Override
	public final void onAction() {
		ListView listview = (ListView) outer.activity
				.getSupportFragmentManager().findFragmentById(R.id.panel)
				.getView().findViewById(R.id.track_list);
		outer.activity.panelLayout.setScrollableView(listview);
	}
}
