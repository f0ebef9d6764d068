/*
 * Adapter for the live player's track picker that shows each track's title and description.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.listener.BaseTrackAdapter;
import com.lannorix.lib.api2.model.Track;

public final class TrackSelectAdapter extends BaseTrackAdapter {
  final PlayerLiveActivity activity;

  public TrackSelectAdapter(final PlayerLiveActivity activity) {
    this.activity = activity;
  }

  @Override public final View getView(final int position, final View convertView,
                                      final ViewGroup parent) {
    // The activity is passed twice: once as the owner and once as the Context used to build the
    // row.
    final TrackSelectHolder holder = new TrackSelectHolder(this.activity, convertView,
                                                           this.activity);
    Track track = getItem(position);

    holder.titleView.setText(track.getTitle());

    holder.infoView.setText(track.getDescription());
    // Each row's title is explicitly set to not selected, so this adapter never gives a row a
    // selected look.
    holder.titleView.setSelected(false);
    return holder.getRootView();
  }
}
