/*
 * Handles a track picked from the remote track list. The engine's selected index is always updated
 * first, then the track is played unless skipSelectCallback is set.
 */
package com.lannorix.car.activity;

import com.lannorix.car.listener.DismissListener;

final class RemoteTrackSelectCallback implements DismissListener {
  final PlayerRemoteActivity activity;

  RemoteTrackSelectCallback(final PlayerRemoteActivity activity) {
    this.activity = activity;
  }

  @Override public final void onItemSelected(final int index) {
    this.activity.playerEngine.setSelectedTrackIndex(index);
    if (!this.activity.skipSelectCallback) {
      final String[] tags = new String[]{"playTrack",
              "mPopupTrackList.setOnTrackSelectCallBack"};
      this.activity.playCurrentTrack();
    } else {
      // The flag is one-shot: clearing it here means only this one selection skips playback and
      // just refreshes the display.
      this.activity.skipSelectCallback = false;
      this.activity.refreshCurrentTrack();
    }
  }
}
