/*
 * Handler callback for the online album page. A message with what equal to 1 refreshes the track
 * states shown.
 */
package com.lannorix.car.fragment;

import android.os.Handler;
import android.os.Message;

final class NetDetailMessageHandler implements Handler.Callback {
	final AlbumNetDetailFragment fragment;

	public final boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			AlbumNetDetailFragment.refreshTrackStatus(fragment);
		}
		// Returning true for every message means none falls through to the Handler's own
		// handleMessage.
		return true;
	}

	NetDetailMessageHandler(AlbumNetDetailFragment f1) {
		fragment = f1;
	}
}
