/*
 * Keeps the select-all and delete buttons in step with the checked tracks. The choose button
 * offers unselect-all once the checked count reaches the item count (5 of 5), and select-all
 * otherwise (3 of 5). An empty list with nothing checked counts as all. The delete label is
 * formatted with the count.
 */
package com.lannorix.car.activity;

import com.lannorix.car.R;
import com.lannorix.car.adapter.OnDataChangedListener;

final class TrackManageSelectionListener implements OnDataChangedListener {
	final TrackManageActivity activity;

	TrackManageSelectionListener(TrackManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDataChanged() {
		int cnt = activity.adapter.checkedTracks.size();
		if (cnt >= activity.adapter.getCount()) {
			activity.chooseButton.setText(R.string.common_unselect_all);
		} else {
			activity.chooseButton.setText(R.string.common_select_all);
		}
		activity.deleteButton.setText(activity.getString(R.string.sync_deletion_delete, cnt));
	}
}
