/*
 * DismissListener for the live player whose onItemSelected receives a progress value and takes no
 * action on it.
 */
package com.lannorix.car.activity;

import com.lannorix.car.listener.DismissListener;

final class PlayerLiveProgressListener implements DismissListener
{
	final PlayerLiveActivity activity;
	PlayerLiveProgressListener(PlayerLiveActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemSelected(int progress) {
	}
}
