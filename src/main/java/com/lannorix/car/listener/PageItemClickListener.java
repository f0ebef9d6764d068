/*
 * Toggles one page's flag in the adapter's selectedPages list and redraws the grid, so getView
 * repaints that cell with its selected or unselected background; the position is fixed when
 * getView creates the listener.
 */
package com.lannorix.car.listener;

import android.view.View;

import java.util.ArrayList;

final class PageItemClickListener implements View.OnClickListener {
	final PageSelectAdapter adapter;

	final int position;

	PageItemClickListener(PageSelectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		ArrayList<Boolean> pages = adapter.selectedPages;
		if (!pages.get(position)) {
			pages.set(position, Boolean.valueOf(true));
		} else {
			pages.set(position, Boolean.valueOf(false));
		}
		adapter.notifyDataSetChanged();
	}
}
