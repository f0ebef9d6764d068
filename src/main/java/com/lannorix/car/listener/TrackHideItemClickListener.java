/*
 * Item-click listener with an empty handler, so any list tap reaches it and has no effect.
 */
package com.lannorix.car.listener;

import android.view.View;
import android.widget.AdapterView;

/** 弹窗收起动画期间忽略点击 */
final class TrackHideItemClickListener implements AdapterView.OnItemClickListener {
	final TrackListPopup popup;

	TrackHideItemClickListener(TrackListPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
