/*
 * Runnable that asks the hardware for the remote player's status through the activity's binder and
 * listener. While a command is pending it instead reposts itself on the activity's handler after
 * the same delay, and that is the only case in which it reschedules itself.
 */
package com.lannorix.car.activity;

import com.lannorix.car.HardWareHelper;

final class RemotePollTask implements Runnable {
  final PlayerRemoteActivity activity;
  final long delay;

  RemotePollTask(final PlayerRemoteActivity activity, final long delay) {
    this.activity = activity;
    this.delay = delay;
  }

  @Override public final void run() {
    if (!this.activity.hasPendingCommand()) {
      HardWareHelper.requestPlayerStatus(this.activity.mHareWareBinder, activity.playStatusListener);
    } else {
      this.activity.handler.postDelayed(this, delay);
    }
  }
}
