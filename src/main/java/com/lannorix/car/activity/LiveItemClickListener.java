/*
 * Opens the live player for the tapped channel, passing its id and title as the extras "id" and
 * "albumName". It then reports a listClick analytics event with the same id and title as strings.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.analytics.EventReporter;

import java.util.ArrayList;
import java.util.List;

final class LiveItemClickListener implements AdapterView.OnItemClickListener{
    final LiveActivity activity;
 
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or beyond the adapter's count are ignored, so getItem is only called with a
		// valid index.
		if (position < activity.adapter.getCount()) {
            PlayerLiveActivity_.createIntentBuilder( activity).extra("id",
                    activity.adapter.getItem(position).getId()).extra("albumName",activity.adapter.getItem(position).getTitle()).start();
            List<String> params = new ArrayList<>();
            params.add(""+activity.adapter.getItem(position).getId());
            params.add(""+activity.adapter.getItem(position).getTitle());
            EventReporter.report(activity, "liveList page", "listClick", params);
        }
	}
	LiveItemClickListener(LiveActivity activity) {
        this.activity = activity;
	}
}
