/*
 * Resolves the track_list ListView inside the fragment hosted at R.id.panel and hands it to
 * panelLayout as its scrollable view; that fragment's view must already exist.
 */
package com.lannorix.car.activity;

import android.widget.ListView;

import com.lannorix.car.R;

final class TrackListAttacher implements ActivityCallback
{
	final ProgramClickListener listener;
	TrackListAttacher(ProgramClickListener listener) {
		this.listener = listener;
	}
	@Override
	public final void onAction() {
		ListView listView = (ListView) listener.activity.getSupportFragmentManager().
				findFragmentById(R.id.panel).getView().findViewById(R.id.track_list);
		listener.activity.panelLayout.setScrollableView(listView);
	}
}
