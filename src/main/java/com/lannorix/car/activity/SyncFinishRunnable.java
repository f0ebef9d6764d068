/*
 * Run after a sync finishes; it returns the synced count, total and message to the caller under
 * "success", "total" and "msg" with result code 200, then closes the activity.
 */
package com.lannorix.car.activity;

import android.content.Intent;

final class SyncFinishRunnable implements Runnable {
	final SyncMessageHandler outer;
	final String message;
	final int resultCode;
	final int total;

	SyncFinishRunnable(SyncMessageHandler syncmessagehandler, int i, int j,
			String s) {
		outer = syncmessagehandler;
		resultCode = i;
		total = j;
		message = s;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.putExtra("success", resultCode);
		intent.putExtra("total", total);
		intent.putExtra("msg", message);
		outer.activity.setResult(200, intent);
		outer.activity.finish();
	}
}
