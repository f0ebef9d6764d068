/*
 * Runnable that points the remote player's mode button at the icon for the activity's current
 * play-mode index.
 */
package com.lannorix.car.activity;

final class CycleModeDisplayTask implements Runnable {
  final PlayerRemoteActivity activity;

  CycleModeDisplayTask(final PlayerRemoteActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    // The same index is used for both playModeIcons and playModeNames, so the two arrays must stay
    // parallel.
    activity.modeButton.setImageResource(activity.playModeIcons[activity.getPlayModeIndex()]);
    final String[] tags = new String[]{"debugcycleMode updateCycleModeDisplay",
            activity.playModeNames[activity.getPlayModeIndex()]};
  }
}
