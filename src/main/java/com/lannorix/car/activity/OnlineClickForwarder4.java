/*
 * Click listener that hands every click, with its view, directly to PlayerOnlineActivity_'s
 * onClick method unchanged.
 */
package com.lannorix.car.activity;

import android.view.View;

final class OnlineClickForwarder4 implements View.OnClickListener {
	final PlayerOnlineActivity_ activity;

	OnlineClickForwarder4(final PlayerOnlineActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.onClick(view);
	}
}
