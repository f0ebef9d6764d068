/*
 * Player callback for the online player that reflects engine events on the activity's play button,
 * seek bar and time label. Every method that touches the activity first checks the weak reference,
 * and setActivity must have run before them. setTrack also finds the new track's position in the
 * activity's play queue. setMode turns the current playback position into a 0 to 100 seek-bar
 * value and posts it to the seek bar's UI thread through ProgressUpdateTask.
 */
package com.lannorix.car.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.media.PlayerControl;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Track;

import java.lang.ref.WeakReference;

/** 在线播放器回调，实现在线播放视图 */
final class OnlinePlayerCallback implements PlayerControl {
    WeakReference<PlayerOnlineActivity> activityRef;

    @Override
    public final void setActivity(
            final WeakReference<? extends Activity> activityRef) {
        this.activityRef =
                (WeakReference<PlayerOnlineActivity>) activityRef;
    }

    @Override
    public final boolean isPlaying() {
        if (this.activityRef.get() != null) {
            // Marks the button as playing. The return value is always false.
            this.activityRef.get().playPauseButton.setSelected(true);
        }
        return false;
    }

    @Override
    public final void play() {
        if (this.activityRef.get() != null) {
            // The seek bar is re-enabled here after playNext has disabled it.
            this.activityRef.get().progressSeekBar.setEnabled(true);
        }

    }

    @Override
    public final void pause() {
        if (this.activityRef.get() != null) {
            this.activityRef.get().playPauseButton.setSelected(false);
            // Pausing also resets the progress and the time label to zero. Stop, by contrast, only
            // clears the button.
            this.activityRef.get().progressSeekBar.setProgress(0);
            this.activityRef.get().updateTrackTime(0);
        }
    }

    @Override
    public final void stop() {
        if (this.activityRef.get() != null) {
            this.activityRef.get().playPauseButton.setSelected(false);
        }
    }

    @Override
    public final void release() {
        if (this.activityRef.get() != null) {
            Toast.makeText(this.activityRef.get(),
                    R.string.player_track_info_load_failed,
                    Toast.LENGTH_LONG).show();
            this.activityRef.get().updateTrackTime(0);
            this.activityRef.get().progressSeekBar
                    .setSecondaryProgress(0);
        }
    }

    @Override
    public final void playPrevious() {

    }

    @Override
    public final void playNext() {
        if (this.activityRef.get() != null) {
            this.activityRef.get().progressSeekBar.setEnabled(false);
        }
    }

    @Override
    public final void seekTo(final int position) {
        if (this.activityRef.get() != null) {
            // The position goes into the secondary progress and leaves the main progress
            // untouched.
            this.activityRef.get().progressSeekBar
                    .setSecondaryProgress(position);
        }
    }

    @Override
    public final void setTrack(final Track track) {
        if (this.activityRef.get() != null) {
            if (!DisplayUtils.isEmpty(this.activityRef.get().playQueue)) {
                for (int i = 0; i < this.activityRef.get().playQueue.length; i++) {
                    // Matching is by reference, so the track must be the same object held in the
                    // queue. If nothing matches, trackIndex keeps its old value, and
                    // refreshTrackInfo still runs either way.
                    if (this.activityRef.get().playQueue[i] == track) {
                        this.activityRef.get().trackIndex = i;
                        break;
                    }
                }
            }

            this.activityRef.get().refreshTrackInfo();
        }
    }

    @Override
    public final void setMode(final int modeName) {
        if (this.activityRef.get() != null) {
            int progress = 0;
            int duration = this.activityRef.get().getTrackDuration();
            if (duration != 0) {
                // Example: a position of 30 and a duration of 120 give 30 * 100 / 120 = 25. A zero
                // duration leaves progress at 0, and the clamp keeps the value between 0 and 100.
                progress = this.activityRef.get().playerController
                        .getCurrentPositionSeconds()
                        * 100 / duration;
                progress = Math.max(0, Math.min(progress, 100));
            }
            // The UI is updated only while the controller is playing. The mode argument is passed
            // on as the time to display.
            if (this.activityRef.get().playerController.isPlaying()) {
                this.activityRef.get().progressSeekBar
                        .post(new ProgressUpdateTask(this, progress, modeName));
            }
        }
    }
}
