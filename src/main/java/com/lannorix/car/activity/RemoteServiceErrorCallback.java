/*
 * Service callback for playing a track on the device. Success notifies the activity, a null or
 * unsuccessful result is ignored, and only onFailure shows a long error toast.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class RemoteServiceErrorCallback implements ItemCallback {
  final PlayerRemoteActivity activity;

  RemoteServiceErrorCallback(final PlayerRemoteActivity activity) {
    this.activity = activity;
  }

  @Override public final void onResult(final SyncCommand command) {
    if (command != null && command.isSuccess()) {
      this.activity.onTrackPlayedInDevice();
    }
  }

  @Override public final void onFailure() {
    // The message text comes from the activity's resources, so the activity must still be usable
    // as a Context here.
    Toast.makeText(
            this.activity,
            this.activity.getResources().getString(R.string.failed_to_play_track_in_device),
            Toast.LENGTH_LONG).show();
  }
}
