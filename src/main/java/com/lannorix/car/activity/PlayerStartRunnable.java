/*
 * Runnable that shows the GuidePopup for the given PlayerActivity when it is run.
 */
package com.lannorix.car.activity;

import com.lannorix.car.listener.GuidePopup;

final class PlayerStartRunnable implements Runnable
{
	final PlayerActivity activity;
	PlayerStartRunnable(PlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		GuidePopup.show(activity);
	}
}
