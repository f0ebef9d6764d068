/*
 * Handles a tap on a popup row: marks it selected, tells the dismiss listener and hides the popup.
 */
package com.lannorix.car.listener;

import android.view.View;
import android.widget.AdapterView;

final class TrackItemClickListener implements AdapterView.OnItemClickListener {
	final TrackListPopup popup;

	TrackItemClickListener(TrackListPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is redrawn before the callback, so the highlight is already in place when
		// the popup starts to hide.
		popup.adapter.selectedPosition = position;
		popup.adapter.notifyDataSetChanged();
		if (popup.dismissListener != null) {
			popup.dismissListener.onItemSelected(position);
		}
		popup.hide();
	}
}
