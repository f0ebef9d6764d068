/*
 * Binds rows of the downloading list from a cursor, showing each item's title, a percentage
 * progress bar and, in edit mode only, a selection checkbox. Selection changes are passed to the
 * activity as a count through updateDeleteCount.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannorix.car.R;

import com.lannorix.car.adapter.SelectableCursorAdapter;

final class DownloadingCursorAdapter extends SelectableCursorAdapter {
    final DownloadingActivity activity;
	@Override
	public final void onSelectionChanged() {
		activity.updateDeleteCount(activity.adapter.selectedIds.size());
	}
	    DownloadingCursorAdapter(DownloadingActivity activity, Context context,
			Cursor c) {
		super(context, c);
        this.activity = activity;
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		return View.inflate(context, R.layout.item_downloading, null);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.tvTitle)).setText(cursor.getString(cursor.getColumnIndex("real_title")));
		// The cursor must contain real_title, total_bytes and current_bytes columns;
		// getColumnIndex returns -1 for a missing one and the getter then fails.
		long total = cursor.getLong(cursor.getColumnIndex("total_bytes"));
		// Progress is current*100/total, so 512 of 2048 bytes gives 25; a total of 0 shows 0
		// instead of dividing by zero.
		long current = cursor.getLong(cursor.getColumnIndex("current_bytes"));
		((ProgressBar) view.findViewById(R.id.progress)).setProgress(total > 0 ? (int) (current * 100 / total) : 0);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
		checkBox.setVisibility(editable ? View.VISIBLE : View.GONE);
		// The checked state comes from selectedIds keyed by the row's id column, so it follows the
		// data rather than the recycled view.
		checkBox.setChecked(selectedIds.contains(cursor.getInt(idColumnIndex)));
	}

}
