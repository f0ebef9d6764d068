package com.lannorix.car.activity;

import com.lannorix.car.listener.ProgressListener;

final class PlayerLiveProgressListener implements ProgressListener
{
	final PlayerLiveActivity activity;
	PlayerLiveProgressListener(PlayerLiveActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onProgress(int progress) {
	}
}
