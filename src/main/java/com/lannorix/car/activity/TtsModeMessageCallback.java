/*
 * Handles the TTS mode screen's handler messages only while its lifecycle runs. Message 777
 * carries a mode string from TtsModeServiceCallback into updateMode; 888, sent by
 * TtsModeSelectCallback, calls revertMode.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.os.Message;

final class TtsModeMessageCallback implements Handler.Callback {
	final TtsModeActivity activity;

	TtsModeMessageCallback(TtsModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (!activity.isLifeCycleEnded()) {
			switch (msg.what) {
			case 777:
				activity.updateMode((String) msg.obj);
				break;
			case 888:
				activity.revertMode();
				break;
			}
		}
		// Returning true marks every message as handled, including unknown codes and ones arriving
		// after the lifecycle ended.
		return true;
	}

}
