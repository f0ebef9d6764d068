/*
 * Receives the result of switching to the TTS mode given at construction. A successful command
 * stores the mode on the activity, passes it to HardWareHelper.setTtsMode and sets RESULT_OK. A
 * null or unsuccessful command, or a failure, sends message 888 so that TtsModeMessageCallback
 * calls revertMode.
 */
package com.lannorix.car.activity;

import android.app.Activity;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class TtsModeSelectCallback implements ItemCallback {
	final TtsModeActivity activity;
	final String mode;

	TtsModeSelectCallback(TtsModeActivity activity, String mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final void onResult(SyncCommand item) {
		if (item != null && item.isSuccess()) {
			activity.currentMode = mode;
			HardWareHelper.setTtsMode(mode);
			activity.setResult(Activity.RESULT_OK);
		} else {
			activity.handler.sendEmptyMessage(888);
		}
	}

	@Override
	public final void onFailure() {
		activity.handler.sendEmptyMessage(888);
	}
}
