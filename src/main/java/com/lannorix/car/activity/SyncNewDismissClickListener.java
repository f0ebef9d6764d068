/*
 * Dialog button that only dismisses its dialog, leaving the new sync screen open.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class SyncNewDismissClickListener implements
		android.content.DialogInterface.OnClickListener {
	final SyncActivityNew activity;

	SyncNewDismissClickListener(SyncActivityNew syncactivitynew) {
		activity = syncactivitynew;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
