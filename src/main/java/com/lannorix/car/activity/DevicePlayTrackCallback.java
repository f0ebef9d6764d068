/*
 * Receives the reply to a request to play a track on the device. An error raises a long toast
 * saying the track failed to play on the device; results cause no visible action.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;
import com.lannorix.car.util.DisplayUtils;

final class DevicePlayTrackCallback implements ItemCallback {
	final DevicePlayActivity activity;

	DevicePlayTrackCallback(DevicePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(SyncCommand command) {
		if (command != null && command.isSuccess() && !DisplayUtils.isEmpty(command.values)) {
			return;
		}
	}

	@Override
	public final void onError() {
		Toast.makeText(
				this.activity,
				this.activity.getResources().getString(R.string.failed_to_play_track_in_device),
				Toast.LENGTH_LONG).show();
	}
}
