/*
 * Holds the title, album title and toggle views of one track management row, together with a
 * reference to its adapter.
 */
package com.lannorix.car.adapter;

import android.widget.TextView;
import android.widget.ToggleButton;

final class ManageViewHolder {
	final TrackManageAdapter adapter;

	ManageViewHolder(TrackManageAdapter trackManageAdapter) {
		adapter = trackManageAdapter;
	}

	TextView title;

	TextView albumTitle;

	ToggleButton checkBox;
}
