package com.lannorix.car.activity;

import android.content.Context;
import android.database.Cursor;

import com.lannorix.car.adapter.SelectableCursorAdapter;

final class DownloadingCursorAdapter extends SelectableCursorAdapter {
    final DownloadingActivity activity;
	@Override
	public final void onSelectionChanged() {
		activity.updateSelectedCount(activity.adapter.selectedIds.size());
	}
	    DownloadingCursorAdapter(DownloadingActivity activity, Context context,
			Cursor c) {
		super(context, c);
        this.activity = activity;
	}

}
