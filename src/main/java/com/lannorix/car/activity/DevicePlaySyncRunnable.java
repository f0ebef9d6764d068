/*
 * Brings the local player in line with the device's pending state. On the same track, only play or
 * pause is matched. On the same album, the matching track is selected locally and paused if the
 * device is paused. A different album makes the activity reload from the device.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;

final class DevicePlaySyncRunnable implements Runnable {
	final DevicePlayActivity activity;

	DevicePlaySyncRunnable(DevicePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 107 resume, 108 pause, 111 select current track
		if (TextUtils.equals(String.valueOf(this.activity.findCurrentTrack().getId()),
				this.activity.pendingState.trackId)) {
			// A pending "0" sends the pause event 108 and "1" sends the resume event 107; any
			// other value changes nothing.
			if (!TextUtils.equals(this.activity.pendingState.playing, this.activity.playMode)) {
				if ("0".equals(this.activity.pendingState.playing)) {
					this.activity.handleEvent(108, true);
				} else if ("1".equals(this.activity.pendingState.playing)) {
					this.activity.handleEvent(107, true);
				}
			}
		} else if (TextUtils.equals(this.activity.pendingState.albumTitle,
				this.activity.findCurrentTrack().getPoperAlbumTitle(DevicePlayActivity.album))) {
			// Matches by id because the device reports a trackId, not an index. getPlayIndex
			// converts list position i into the player's index, and if no id matches, nothing
			// happens.
			for (int i = 0; i < this.activity.tracks.length; i++) {
				if (TextUtils.equals(this.activity.pendingState.trackId, String.valueOf(this.activity.tracks[i].getId()))) {
					this.activity.player.setCurrentIndex(this.activity.player.getPlayIndex(this.activity.tracks, i));
					String[] logArgs = {"notifyPlayInfoChanged", String.valueOf(this.activity.player.getCurrentIndex())};
					this.activity.handleEvent(111, true);
					// After selecting, only a pending "0" needs an extra pause. For example,
					// device "0" with local playMode "1" sends 108.
					if (!TextUtils.equals(this.activity.pendingState.playing, this.activity.playMode)
							&& TextUtils.equals(this.activity.pendingState.playing, "0")) {
						this.activity.handleEvent(108, true);
					}
					return;
				}
			}
		} else {
			this.activity.reloadFromDevice();
		}
	}
}
