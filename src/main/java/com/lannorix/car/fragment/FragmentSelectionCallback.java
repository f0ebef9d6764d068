/*
 * Keeps the delete button label in step with the selection. With nothing selected the label shows
 * only the word; otherwise the count is added in brackets. For example, 3 selected tracks give
 * "删除(3)".
 */
package com.lannorix.car.fragment;

import com.lannorix.car.adapter.SelectionChangeCallback;

final class FragmentSelectionCallback implements SelectionChangeCallback {
	final AlbumLocalDetailFragment fragment;

	public final void onSelectionChanged() {
		int i = fragment.trackAdapter.selectedTracks.size();
		if (i == 0) {
			fragment.deleteText.setText("删除");
		} else {
			StringBuilder builder = new StringBuilder("删除");
			builder.append("(").append(String.valueOf(i));
			builder.append(")");
			fragment.deleteText.setText(builder.toString());
		}
	}

	FragmentSelectionCallback(AlbumLocalDetailFragment f2) {
		fragment = f2;
	}
}
