/*
 * Stores its row's position as the adapter's selected position, tells the selection listener, then
 * redraws the whole list.
 */
package com.lannorix.car.adapter;

import android.view.View;

class TrackItemClickListener implements View.OnClickListener {
	final int position;
	final TrackListAdapter3 adapter;

	TrackItemClickListener(TrackListAdapter3 trackListAdapter, int position) {
		this.adapter = trackListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;
		adapter.selectionListener.onItemSelected();
		// The redraw rebinds every visible row.
		adapter.notifyDataSetChanged();
	}
}
