/*
 * Dialog button that only dismisses the dialog, leaving the sync activity open.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

import com.lannorix.car.util.DialogUtils;

final class SyncDismissClickListener implements
		android.content.DialogInterface.OnClickListener {
	final SyncActivity activity;

	SyncDismissClickListener(SyncActivity syncactivity) {
		activity = syncactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		DialogUtils.dismissDialog(dialoginterface);
	}
}
