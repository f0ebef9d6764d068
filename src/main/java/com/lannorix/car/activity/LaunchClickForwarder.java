/*
 * Passes every click on the view it is attached to straight to the launch activity's own onClick.
 */
package com.lannorix.car.activity;

import android.view.View;

final class LaunchClickForwarder implements View.OnClickListener {
	final LaunchActivity_ activity;
	LaunchClickForwarder(LaunchActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onClick(v);
	}

}
