/*
 * Grid adapter with one cell per page of 100 tracks, each labelled with the track range it covers
 * and coloured by its entry in selectedPages. Callers set pageCount and lastPageSize and fill
 * selectedPages with at least pageCount entries before the grid draws, because getView reads the
 * list by position and a short list throws.
 */
package com.lannorix.car.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.car.R;

import java.util.ArrayList;

public final class PageSelectAdapter extends BaseAdapter {
	final DownloadPageSelectPopup owner;

	public final ArrayList<Boolean> selectedPages = new ArrayList<Boolean>();

	/**
	 * Used as the end number of the last cell's label, not as a count: with pageCount 3 and
	 * lastPageSize 250 the last cell reads 201-250.
	 */
	public int lastPageSize = 1;

	public int pageCount;

	private final LayoutInflater inflater;

	public PageSelectAdapter(DownloadPageSelectPopup popup,
			Context context) {
		owner = popup;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return pageCount;
	}

	@Override
	public final Object getItem(int position) {
		// Items are not exposed; the grid and its listeners work only with positions.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new item view is inflated on every call, so each cell gets its own listener bound to
		// its position.
		View itemView = inflater.inflate(R.layout.list_item_page_select, null,
				false);
		TextView pageView = (TextView) itemView.findViewById(R.id.page);

		String pageRange;
		// Every cell but the last spans a full hundred, so position 1 reads 101-200.
		if (position < pageCount - 1) {
			Object[] range = new Object[2];
			range[0] = Integer.valueOf(position * 100 + 1);
			range[1] = Integer.valueOf((position + 1) * 100);
			pageRange = String.format("%1$s-%2$s", range);
		} else {
			Object[] range = new Object[2];
			range[0] = Integer.valueOf(position * 100 + 1);
			range[1] = Integer.valueOf(lastPageSize);
			pageRange = String.format("%1$s-%2$s", range);
		}

		pageView.setText(pageRange);
		pageView.setTag(Boolean.valueOf(false));
		itemView.setOnClickListener(new PageItemClickListener(this, position));

		LinearLayout linearLayout = (LinearLayout) itemView
				.findViewById(R.id.page_layout);
		if (selectedPages.get(position)) {
			linearLayout.setBackgroundResource(R.drawable.bg_page_select_press_2);
		} else {
			linearLayout.setBackgroundResource(R.drawable.bg_page_not_select);
		}
		return itemView;
	}
}
