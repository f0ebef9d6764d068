/*
 * Callback passed along when a recommended album is opened; it finds the track list in the panel
 * fragment and sets it as the panel layout's scrollable view.
 */
package com.lannorix.car.activity;

import android.widget.ListView;

import com.lannorix.car.R;

final class RecommendScrollBinder implements ActivityCallback {
	final RecommendClickListener outer;

	RecommendScrollBinder(RecommendClickListener recommendclicklistener) {
		outer = recommendclicklistener;
	}

	@Override
	public final void onAction() {
		ListView listview = (ListView) outer.page.getSupportFragmentManager()
				.findFragmentById(R.id.panel).getView()
				.findViewById(R.id.track_list);
		outer.page.panelLayout.setScrollableView(listview);
	}
}
