/*
 * Receives the current TTS mode and posts it on the activity's handler as message 777, which
 * TtsModeMessageCallback hands to updateMode. Null, unsuccessful and empty-value results, as well
 * as failures, are dropped.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class TtsModeServiceCallback implements ItemCallback {
	final TtsModeActivity activity;

	TtsModeServiceCallback(TtsModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(SyncCommand item) {
		if (item != null && item.isSuccess()) {
			String mode = item.value;
			if (!TextUtils.isEmpty(mode)) {
				activity.handler.obtainMessage(777, mode).sendToTarget();
			}
		}
	}

	@Override
	public final void onFailure() {

	}
}
