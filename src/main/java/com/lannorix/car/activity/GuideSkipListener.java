/*
 * Dialog button handler in the guide screen that exits the app through GuideActivity.exitApp,
 * whichever button index it is attached to.
 */
package com.lannorix.car.activity;

import android.content.DialogInterface;

final class GuideSkipListener implements DialogInterface.OnClickListener {
    final GuideActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        GuideActivity.exitApp(this.activity);
	}

    GuideSkipListener(GuideActivity activity) {
        this.activity = activity;
    }

}
