/*
 * Click listener that hands each tap on its view to the launch activity's onClick, which then
 * decides what to do.
 */
package com.lannorix.car.activity;

import android.view.View;

final class LaunchTapForwarder implements View.OnClickListener {
	final LaunchActivity_ activity;
	@Override
	public final void onClick(View v) {
		activity.onClick(v);
	}
	LaunchTapForwarder(LaunchActivity_ activity) {
		this.activity = activity;
	}

}
