/*
 * Cleans up device discovery when the DLNA picker dialog closes. It stops DLNASearchService, which
 * the picker starts when it opens, and resets the shared DlnaDeviceSearcher singleton, matching
 * the reset done just before the search began.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lannorix.car.dlna.control.DlnaDeviceSearcher;
import com.lannorix.car.dlna.control.DlnaManager;
import com.lannorix.car.dlna.service.DLNASearchService;

final class DlnaSearchDismissListener implements android.content.DialogInterface.OnDismissListener
{
	final PlayerLiveActivity activity;
	DlnaSearchDismissListener(PlayerLiveActivity playerliveactivity) {
		super();
		activity = playerliveactivity;
	}
	@Override
	public final void onDismiss(DialogInterface dialog) {
		DlnaManager manager = activity.dlnaManager;
		activity.stopService(new Intent(activity.getApplicationContext(), DLNASearchService.class));
		DlnaDeviceSearcher.getInstance().reset();
	}
}
