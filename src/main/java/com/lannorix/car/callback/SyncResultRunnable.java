/*
 * Runnable posted one second after a cancel message. It holds the synced count, the total and the
 * reason, and puts them on a new Intent: the count under "success", the total under "total" and
 * the reason under "msg".
 */
package com.lannorix.car.callback;

import android.content.Intent;

/** 同步结果的参与类 */
final class SyncResultRunnable implements Runnable {
	final SyncMessageCallback owner;
	final int msg;
	final int success; 
	final String total;

	SyncResultRunnable(SyncMessageCallback syncMessageCallback, int msg,
			int success, String total) {
		this.owner = syncMessageCallback;
		this.msg = msg;
		this.success = success;
		this.total = total;
	}

	public final void run() {
		Intent intent = new Intent();
		intent.putExtra("success", msg);
		intent.putExtra("total", success);
		intent.putExtra("msg", total);
	}
}
