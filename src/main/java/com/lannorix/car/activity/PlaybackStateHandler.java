/*
 * Handler for the live player that maps message codes to screen state. Code 1 shows playing and
 * resumes the rotation animation, code 2 shows stopped and pauses it, and code 3 refreshes the
 * current track. Other codes do nothing, and messages that arrive after the weakly held activity
 * is gone are ignored.
 */
package com.lannorix.car.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PlaybackStateHandler extends Handler {
	private WeakReference<PlayerLiveActivity> activityRef;

	public PlaybackStateHandler(final PlayerLiveActivity activity) {
		this.activityRef = new WeakReference<PlayerLiveActivity>(activity);
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 停止播放
		case 2: {
			if (this.activityRef.get() != null) {
				this.activityRef.get().playPauseView.setSelected(false);
				// The animator is paused or resumed only when it exists and the device runs API 19
				// or later. On earlier devices only the button state changes.
				if (this.activityRef.get().rotateAnimator != null
						&& Build.VERSION.SDK_INT >= 19) {
					this.activityRef.get().rotateAnimator.pause();
				}
			}
			break;
		}
		// 开始播放
		case 1: {
			if (this.activityRef.get() != null) {
				this.activityRef.get().playPauseView.setSelected(true);
				if (this.activityRef.get().rotateAnimator != null
						&& Build.VERSION.SDK_INT >= 19) {
					this.activityRef.get().rotateAnimator.resume();
				}
			}
			break;
		}
		// 刷新播放节目
		case 3: {
			if (this.activityRef.get() != null) {
				this.activityRef.get().refreshCurrentTrack();
			}
			break;
		}
		}
	}
}
