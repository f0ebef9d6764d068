/*
 * Keeps TrackManageAdapter's checked set in step with a row's toggle, colors that row's title red
 * when checked and black when not, then notifies the adapter's data-changed listener.
 */
package com.lannorix.car.adapter;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.lib.api2.model.Track;

final class TrackCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TextView titleView;
	final TrackManageAdapter adapter;

	TrackCheckListener(TrackManageAdapter trackManageAdapter, TextView textView) {
		this.adapter = trackManageAdapter;
		this.titleView = textView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// TrackManageAdapter.getView stores the row's Track in the toggle's tag, which is how this
		// listener knows which track changed.
		Track trackTemp = (Track) buttonView.getTag();
		//when the checkbox is checked
		if (isChecked) {
			// Tested first so the set is never asked to add a track it already holds.
			if (!adapter.isChecked(trackTemp)) {
				adapter.checkedTracks.add(trackTemp);
			}
			titleView.setTextColor(adapter.context.getResources().getColor(R.color.main_red));
		}
		//when the checkbox is not checked
		else {
			adapter.checkedTracks.remove(trackTemp);
			titleView.setTextColor(adapter.context.getResources().getColor(R.color.black));
		}
		// The listener is optional; without one, only the set and the title color change.
		if (adapter.listener != null) {
			adapter.listener.onDataChanged();
		}
	}
}
