/*
 * Player callback for the live screen that turns player events into UI messages, DLNA state and
 * playback-history records. Each event that touches the activity first checks that the weakly held
 * activity still exists. The history record is written whether or not it does. The what codes it
 * sends are the ones PlaybackStateHandler handles: 1 for playing and 2 for stopped.
 */
package com.lannorix.car.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.dlna.control.DlnaManager;
import com.lannorix.car.media.PlayerControl;
import com.lannorix.lib.api2.model.Track;

import java.lang.ref.WeakReference;

/** 直播的player callback */
final class LiveTrackCallback implements PlayerControl {
  private WeakReference<PlayerLiveActivity> activityRef;

  LiveTrackCallback() {}

  @Override public final void setActivity(final WeakReference<? extends Activity> activityRef) {
    // The cast is unchecked. setActivity must receive a PlayerLiveActivity reference before any
    // callback that dereferences activityRef.
    this.activityRef = (WeakReference<PlayerLiveActivity>) activityRef;
  }

  @Override public final boolean isPlaying() {
    if (this.activityRef.get() != null) {
      // Code 1 switches the play button to the playing state, yet the method still returns false.
      this.activityRef.get().uiHandler.sendEmptyMessage(1);
    }
    // The record uses false and zero, and takes the selected track and album from the shared
    // player engine.
    PlayerLiveActivity.recordPlayback(BaseApplication.getPlayerEngine().getSelectedTrack(), false,
                                      0,
                                      BaseApplication.getPlayerEngine().getAlbum());
    return false;
  }

  @Override public final void setTrack(final Track track) {
    if (this.activityRef.get() != null) {
      this.activityRef.get().refreshCurrentTrack();
    }
    // Keeps the DLNA manager's index in step with the engine's selected track.
    DlnaManager.getInstance().currentIndex = BaseApplication.getPlayerEngine().getSelectedTrackIndex();
    PlayerLiveActivity.recordPlayback(track, false, 0,
                                      BaseApplication.getPlayerEngine().getAlbum());
  }

  /**
   * The mode value is stored as the DLNA manager's position and also passed as the int argument of
   * the history record.
   */
  @Override public final void setMode(final int mode) {
    this.activityRef.get();

    // 更新DLNA
    DlnaManager.getInstance().position = mode;

    // 设置播放历史
    PlayerLiveActivity.recordPlayback(BaseApplication.getPlayerEngine().getSelectedTrack(), false,
                                      mode,
                                      BaseApplication.getPlayerEngine().getAlbum());
  }

  @Override public final void seekTo(final int position) {
  }

  @Override public final void play() {
  }

  @Override public final void pause() {
    // 重置播放停止按钮
    if (this.activityRef.get() != null) {
      this.activityRef.get().uiHandler.sendEmptyMessage(2);
    }
  }

  @Override public final void stop() {
    // 重置播放停止按钮
    if (this.activityRef.get() != null) {
      this.activityRef.get().uiHandler.sendEmptyMessage(2);
    }
  }

  @Override public final void release() {
    // 重置播放停止按钮
    if (this.activityRef.get() != null) {
      this.activityRef.get().uiHandler.sendEmptyMessage(2);
      // A failure toast is shown along with the button reset, but only while the activity exists.
      Toast.makeText(this.activityRef.get(), R.string.player_track_info_load_failed,
                     Toast.LENGTH_SHORT).show();
    }
  }

  @Override public final void playPrevious() {
    // 直播结束了需要重置播放停止按钮状态
    if (this.activityRef.get() != null) {
      this.activityRef.get().uiHandler.sendEmptyMessage(2);
      this.activityRef.get().stopDlna();
      Toast.makeText(this.activityRef.get(), "直播已经结束", Toast.LENGTH_SHORT).show();
    }

    // Unlike the other records this one passes true, and it is written even when the activity is
    // gone.
    PlayerLiveActivity.recordPlayback(BaseApplication.getPlayerEngine().getSelectedTrack(), true,
                                      0,
                                      BaseApplication.getPlayerEngine().getAlbum());
  }

  @Override public final void playNext() {
  }
}
