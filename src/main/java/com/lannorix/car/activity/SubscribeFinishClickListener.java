/*
 * Click handler that closes the subscribe activity by finishing it.
 */
package com.lannorix.car.activity;

import android.view.View;

final class SubscribeFinishClickListener implements View.OnClickListener {
	final SubscribeActivity activity;

	SubscribeFinishClickListener(SubscribeActivity subscribeactivity) {
		activity = subscribeactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
