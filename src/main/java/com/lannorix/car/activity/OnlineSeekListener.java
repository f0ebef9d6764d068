/*
 * Seek bar listener for the online player. While the user drags, it only updates the time label
 * and logs a drag event; the actual seek happens once the drag ends.
 */
package com.lannorix.car.activity;

import android.widget.SeekBar;

import com.lannorix.car.bean.Playlist;
import com.lannorix.lib.api2.model.Track;

/** 进度条拖动监听器 */
final class OnlineSeekListener implements SeekBar.OnSeekBarChangeListener {
  final PlayerOnlineActivity activity;

  OnlineSeekListener(final PlayerOnlineActivity activity) {
    this.activity = activity;
  }

  @Override public final void onProgressChanged(final SeekBar seekBar, final int progress,
                                                boolean fromUser) {
    if (fromUser && this.activity.playerController != null) {
      int duration = this.activity.getTrackDuration();
      // The 0 to 100 progress maps onto the duration: a duration of 200 and progress of 25 give
      // 50. A zero duration is treated as 1, so every progress then maps to 0.
      int currentPosition = (duration == 0 ? 1 : duration) * progress / 100;

      this.activity.updateTrackTime(currentPosition);

      this.activity
              .trackEvent("drag");
    }
  }

  @Override public final void onStartTrackingTouch(final SeekBar seekBar) {
  }

  @Override public final void onStopTrackingTouch(final SeekBar seekBar) {
    final int progress = seekBar.getProgress();
    if (this.activity.playerController != null) {
      Playlist playlist = this.activity.playerController.getPlaylist();
      Track selectedTrack = null;
      // Nothing is seeked when there is no playlist or no selected track.
      if (playlist != null) {
        selectedTrack = playlist.getSelectedTrack();
      }
      if (selectedTrack != null) {
        int duration = this.activity.getTrackDuration();
        int currentPosition = (duration == 0 ? 1 : duration) * progress / 100;

        // seekTo receives the position times 1000, so 50 becomes 50000.
        this.activity.playerController.seekTo(currentPosition * 1000);

        // Seeking also starts playback if it was not playing. The label is then set to the seek
        // target.
        if (!this.activity.playerController.isPlaying()) {
          this.activity.playerController.play();
        }
        this.activity.updateTrackTime(currentPosition);
      }
    }
  }
}
