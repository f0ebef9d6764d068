/*
 * Handler that, on any message, replaces the live activity's device list with the searcher
 * singleton's current devices and then refreshes the activity's track list adapter. It holds the
 * activity weakly, so messages that arrive after the activity is collected are dropped.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.os.Message;

import com.lannorix.car.dlna.control.DlnaDeviceSearcher;

import java.lang.ref.WeakReference;

final class DeviceRefreshHandler extends Handler {
  WeakReference<PlayerLiveActivity> activityRef;

  DeviceRefreshHandler(final PlayerLiveActivity activity) {
    this.activityRef = new WeakReference<PlayerLiveActivity>(activity);
  }

  @Override public final void handleMessage(final Message msg) {
    PlayerLiveActivity activity = this.activityRef.get();
    if (activity != null) {
      new StringBuilder("mDevices size:").append(activity.dlnaDevices.size());
      // Clearing and then adding all copies the contents, so the activity keeps the same list
      // instance that its adapters read.
      activity.dlnaDevices.clear();
      activity.dlnaDevices.addAll(DlnaDeviceSearcher.getInstance().devices);
      activity.trackListAdapter.notifyDataSetChanged();
    }
  }
}
