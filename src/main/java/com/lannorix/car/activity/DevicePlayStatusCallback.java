/*
 * Handles each player-status reply from the device. With no local data, a non-empty status is
 * stored as pending and the activity reloads from the device. Otherwise, while transitioning and
 * over 1500 ms after the last sync, the device state is compared with the local track and a
 * mismatch calls syncPlayInfo. A successful reply while connected schedules the next status
 * request.
 */
package com.lannorix.car.activity;

import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.Map;

final class DevicePlayStatusCallback implements ItemCallback {
    final DevicePlayActivity activity;

    DevicePlayStatusCallback(DevicePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(SyncCommand command) {
        if (command != null && command.isSuccess()) {
            Map<String, String> map = command.values;
            // With no local data, the device status is the only source, so it is stored as pending
            // and a reload is requested instead of a comparison.
            if (this.activity.dataEmpty) {
                if (!DisplayUtils.isEmpty(map)) {
                    activity.pendingState.updateFrom(map);
                    for (Map.Entry entry : map.entrySet()) {
                        String[] logArgs = {"mDataEmpty_launchWithResultPlayStatus", entry.getKey().toString(), entry.getValue().toString()};
                    }
                    activity.reloadFromDevice();
                    // Returning here skips both the rescheduling and the finish below.
                    return;
                }
            } else if (this.activity.transitioning
                    && !DisplayUtils.isEmpty(map)
                    && System.currentTimeMillis() - activity.lastSyncTime.get() > 1500) {
                activity.pendingState.updateFrom(map);
                // currentState is filled from the local track, album and playMode in the same
                // fields as the device map, so equals compares like with like. If no track is
                // found, it keeps its earlier values.
                DevicePlayInfo info = this.activity.currentState;
                Track track = this.activity.findCurrentTrack();
                Album album = DevicePlayActivity.album;
                String mode = this.activity.playMode;
                if (track != null) {
                    info.albumTitle = track.getPoperAlbumTitle(album);
                    info.playing = mode;
                    info.trackPath = track.getPath();
                    info.trackId = String.valueOf(track.getId());
                }
                if (!this.activity.pendingState.equals(this.activity.currentState)) {
                    this.activity.syncPlayInfo();
                }
            }
            // Only successful replies reach this point, so neither a failed reply nor onError
            // schedules the next status request here.
            if (this.activity.hardwareConnected) {
                this.activity.schedulePlayStatusRequest();
            }
        }
        // Reached with no data when there was no usable status: a failed reply, or an empty map.
        if (this.activity.dataEmpty) {
            this.activity.finish();
        }
    }

    @Override
    public final void onError() {
        Toast.makeText(this.activity, this.activity.getResources()
                .getString(R.string.failed_to_get_play_status), 0)
                .show();
        if (this.activity.dataEmpty) {
            this.activity.finish();
        }
    }
}
