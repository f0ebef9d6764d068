/*
 * Negative-button handler for the DLNA device picker; it only dismisses the dialog and leaves the
 * playback output unchanged.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class DlnaDialogCancelListener implements android.content.DialogInterface.OnClickListener
{
	final PlayerLiveActivity activity;
	DlnaDialogCancelListener(PlayerLiveActivity playerliveactivity) {
		super();
		activity = playerliveactivity;
	}
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
