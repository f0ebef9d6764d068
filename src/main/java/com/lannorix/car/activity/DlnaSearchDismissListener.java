package com.lannorix.car.activity;

import android.content.Context;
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
		Context context = activity;
		context.stopService(new Intent(context.getApplicationContext(), DLNASearchService.class));
		DlnaDeviceSearcher.getInstance().reset();
	}
}
