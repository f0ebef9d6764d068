/*
 * Runnable that, when run, has the remote player activity send its pending commands.
 */
package com.lannorix.car.activity;

final class RemoteRefreshTask implements Runnable {
  final PlayerRemoteActivity activity;

  RemoteRefreshTask(final PlayerRemoteActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    this.activity.sendPendingCommands();
  }
}
