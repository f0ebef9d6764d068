/*
 * Click handler that reloads the subscribed albums, passing true to loadSubscribedAlbums.
 */
package com.lannorix.car.activity;

import android.view.View;

final class SubscribeRefreshClickListener implements View.OnClickListener {
	final SubscribeActivity activity;

	SubscribeRefreshClickListener(SubscribeActivity subscribeactivity) {
		activity = subscribeactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.loadSubscribedAlbums(true);
	}
}
