/*
 * Applies a playback command to the device-play screen once its fragment is attached, retrying
 * until then. Commands 107 and 108 resume or pause the activity only when fromUser is false.
 * Commands 109, 110 and 111 move the selection of the monitor fragment's track list to the
 * previous, next or current track.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.lannorix.car.fragment.DevicePlayMonitorFragment;
import com.lannorix.car.util.DisplayUtils;

final class DevicePlaybackRunnable implements Runnable {
    final DevicePlayActivity activity;
    final Fragment fragment;
    final int command;
    final boolean fromUser;
    final Handler handler;

    DevicePlaybackRunnable(DevicePlayActivity activity, Fragment fragment, int command, boolean fromUser, Handler handler) {
        this.activity = activity;
        this.fragment = fragment;
        this.command = command;
        this.fromUser = fromUser;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // A null or unattached fragment reposts this same runnable 300 ms later, so the command is
        // kept rather than dropped.
        if (fragment == null || !fragment.isAdded()) {
            handler.postDelayed(this, 300L);
            return;
        }

        // Set before the switch, so every applied command marks the activity as transitioning,
        // which lets DevicePlayStatusCallback compare device state.
        activity.transitioning = true;

        // 107 resume, 108 pause, 109 previous track, 110 next track, 111 select current track
        switch (command) {
            case 107:
                if (!fromUser) {
                    activity.resume();
                }
                break;
            case 108:
                if (!fromUser) {
                    activity.pause();
                }
                break;
            case 109:
                DevicePlayMonitorFragment fragment = (DevicePlayMonitorFragment) this.fragment;
                if (!DisplayUtils.isEmpty(fragment.tracks)) {
                    // At index 3, row 2 is selected; at index 0, the row getPlayIndex gives for 0
                    // is selected; a negative index changes nothing.
                    if (fragment.player.getCurrentIndex() > 0) {
                        fragment.listView.setSelection(fragment.player.getCurrentIndex() - 1);
                    } else if (fragment.player.getCurrentIndex() == 0) {
                        fragment.listView.setSelection(fragment.player.getPlayIndex(fragment.tracks, 0));
                    }
                }
                break;
            case 110:
                // Commands 109 to 111 cast to DevicePlayMonitorFragment, so they need that
                // fragment type.
                fragment = (DevicePlayMonitorFragment) this.fragment;
                if (!DisplayUtils.isEmpty(fragment.tracks)) {
                    // Selects the row after the current index; for example, index 4 selects row 5.
                    fragment.listView.setSelection(fragment.player.getCurrentIndex() + 1);
                }
                break;
            case 111:
                fragment = (DevicePlayMonitorFragment) this.fragment;
                // Unlike 109 and 110, this runs without checking that the track list has items.
                fragment.listView.setSelection(fragment.player.getCurrentIndex());
                fragment.updateSubTitle();
                String[] logArgs = {"updateToCurrentTrack", String.valueOf(fragment.player.getCurrentIndex())};
                break;
        }
    }
}
