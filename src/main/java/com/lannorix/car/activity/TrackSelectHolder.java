/*
 * Row holder for the live player's track picker. The base holder is given the convertView, the
 * context and the listitem_play_live_track_select layout, and this class then looks up the title
 * and info text views through it.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;

final class TrackSelectHolder extends BaseViewHolder {
	final TextView infoView;
	final PlayerLiveActivity activity;
	final TextView titleView;

	public TrackSelectHolder(final PlayerLiveActivity activity,
			final View convertView, final Context context) {
		super(convertView, context, R.layout.listitem_play_live_track_select);
		this.activity = activity;
		this.titleView = (TextView) findViewById(R.id.tvTrackName);
		this.infoView = (TextView) findViewById(R.id.tvTrackInfo);
	}
}
