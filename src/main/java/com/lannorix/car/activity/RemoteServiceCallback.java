/*
 * Service callback that applies the play mode carried in a successful command's value. A null or
 * unsuccessful result, and onFailure, all leave the mode unchanged.
 */
package com.lannorix.car.activity;

import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class RemoteServiceCallback implements ItemCallback {
  final PlayerRemoteActivity activity;

  RemoteServiceCallback(final PlayerRemoteActivity activity) {
    this.activity = activity;
  }

  @Override public final void onResult(final SyncCommand command) {
    if (command != null && command.isSuccess()) {
      this.activity.setPlayModeFromString(command.value);
    }
  }

  @Override public final void onFailure() {}
}
