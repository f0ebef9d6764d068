package com.lannorix.car.activity;

import com.lannorix.car.listener.TrackSelectListener;

final class RemoteTrackSelectCallback implements TrackSelectListener {
  final PlayerRemoteActivity activity;

  RemoteTrackSelectCallback(final PlayerRemoteActivity activity) {
    this.activity = activity;
  }

  @Override public final void onTrackSelected(final int index) {
    this.activity.popupTrackList.setSelectedPosition(index);
    if (!this.activity.skipSelectCallback) {
      final String[] tags = new String[]{"playTrack",
              "mPopupTrackList.setOnTrackSelectCallBack"};
      this.activity.playTrack();
    } else {
      this.activity.skipSelectCallback = false;
      this.activity.refreshCurrentTrack();
    }
  }
}
