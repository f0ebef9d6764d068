/*
 * Catches the hardware back key so that, while the track list is in manage mode, the first press
 * only leaves manage mode.
 */
package com.lannorix.car.fragment;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	final AlbumLocalDetailFragment fragment;

	public final boolean onKey(View listView, int keyCode, KeyEvent e) {
		// The event is consumed only on key-down while in manage mode; returning false otherwise
		// lets normal back navigation go ahead.
		if ((e.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && fragment.trackAdapter.manageMode) {
			fragment.toggleManageMode();
			return true;
		}
		return false;
	}

	BackKeyListener(AlbumLocalDetailFragment f) {
		fragment = f;
	}
}
