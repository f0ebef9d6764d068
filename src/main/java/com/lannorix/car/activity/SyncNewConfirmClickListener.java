/*
 * Dialog button that dismisses the dialog, cancels the application-wide sync through the shared
 * sync manager and finishes the new sync activity.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

import com.lannorix.car.BaseApplication;

final class SyncNewConfirmClickListener implements
		android.content.DialogInterface.OnClickListener {
	final SyncActivityNew activity;

	SyncNewConfirmClickListener(SyncActivityNew syncactivitynew) {
		activity = syncactivitynew;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		BaseApplication.instance.syncManager.cancelSync();
		activity.finish();
	}
}
