/*
 * Dialog button handler that dismisses the dialog and then asks the album detail activity to
 * download its current page.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

import com.lannorix.car.util.DialogUtils;

final class AlbumDetailDialogClickListener2 implements
		android.content.DialogInterface.OnClickListener {
	final AlbumDetailActivity activity;

	AlbumDetailDialogClickListener2(AlbumDetailActivity albumdetailactivity) {
		activity = albumdetailactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The dialog is closed before the download call, whichever button index was pressed.
		DialogUtils.dismissDialog(dialoginterface);
		AlbumDetailActivity.downloadCurrentPage(activity);
	}
}
