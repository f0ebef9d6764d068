package com.lannorix.car.activity;

final class CycleModeDisplayTask implements Runnable {
  final PlayerRemoteActivity activity;

  CycleModeDisplayTask(final PlayerRemoteActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    activity.cycleModeIcon.setImageResource(activity.cycleModeIcons[activity.getPlayModeIndex()]);
    final String[] tags = new String[]{"debugcycleMode updateCycleModeDisplay",
            activity.cycleModeNames[activity.getPlayModeIndex()]};
  }
}
