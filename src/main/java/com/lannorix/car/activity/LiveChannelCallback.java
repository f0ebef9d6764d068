/*
 * Puts the loaded list of live channels into the live screen's adapter and redraws the list;
 * setItems returns the adapter, so the refresh call is chained.
 */
package com.lannorix.car.activity;

import com.lannorix.lib.api2.model2.LiveChannel;
import com.lannorix.lib.api2.request.ListCallback;

import java.util.List;

final class LiveChannelCallback extends ListCallback<LiveChannel> {
    final LiveActivity activity;

	@Override
	public final void onSuccess(List<LiveChannel> channels) {
        activity.adapter.setItems(channels).notifyDataSetChanged();
	}

	LiveChannelCallback(LiveActivity activity) {
        this.activity = activity;
	}

}
