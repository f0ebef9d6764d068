/*
 * Callback that, when triggered, finds the track list inside the fragment hosted in the panel
 * container and registers that list as the panel layout's scrollable view.
 */
package com.lannorix.car.activity;

import android.widget.ListView;

import com.lannorix.car.R;

final class ListViewBinder implements ActivityCallback {
	final SubCategoryProgramCallback owner;

	ListViewBinder(SubCategoryProgramCallback subcategoryprogramcallback) {
		owner = subcategoryprogramcallback;
	}

	@Override
	public final void onAction() {
		ListView listview = (ListView) owner.activity.getSupportFragmentManager().findFragmentById(R.id.panel)
				.getView().findViewById(R.id.track_list);
		owner.activity.panelLayout.setScrollableView(listview);
	}
}
