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
      this.activity.repeatButton.setSelected(true);
      this.activity.repeatFlag = "1";
    } else {
      this.activity.repeatButton.setSelected(false);
      this.activity.repeatFlag = "0";
    }
  }
}
