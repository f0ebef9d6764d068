/*
 * Runnable that sets the remote screen's play button and currentPlaying marker together. When
 * enabled it selects the button and stores "1"; otherwise it deselects the button and stores "0".
 */
package com.lannorix.car.activity;

final class RemoteRepeatModeTask implements Runnable {
  final PlayerRemoteActivity activity;
  final boolean enabled;

  RemoteRepeatModeTask(final PlayerRemoteActivity activity, final boolean enabled) {
    this.activity = activity;
    this.enabled = enabled;
  }

  @Override public final void run() {
    if (this.enabled) {
      this.activity.playPauseView.setSelected(true);
      this.activity.currentPlaying = "1";
    } else {
      this.activity.playPauseView.setSelected(false);
      this.activity.currentPlaying = "0";
    }
  }
}
