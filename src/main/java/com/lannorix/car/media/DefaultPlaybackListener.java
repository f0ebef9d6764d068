/*
 * The fallback PlayerControl that resetListener installs when no UI listener is attached. Every
 * callback is empty except setMode. ProgressTicker calls setMode each second with the playback
 * position in seconds. When the track has reached its end, setMode advances the engine to the next
 * entry in its track array and plays it as a one-track playlist. Otherwise it removes pending
 * progress ticks from the engine's handler.
 */
package com.lannorix.car.media;

import android.app.Activity;

import com.lannorix.car.bean.Playlist;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Track;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class DefaultPlaybackListener implements PlayerControl {
	final PlayerEngineImpl engine;

	  DefaultPlaybackListener(PlayerEngineImpl serviceImpl) {
	    this.engine = serviceImpl;
	  }

  public final void playPrevious() {}

  public final void playNext() {}

  
  public final void play() {}

  
  public final void stop() {}

  
  public final void pause() {}

  public final void setTrack(Track track) {}

  public final void setActivity(WeakReference<? extends Activity> activityRef) {}
  
  public final boolean isPlaying() {
    return false;
  }

  /**
   * mode holds the position in seconds. For example, with a 180 s track still playing, a position
   * of 180 makes shouldAdvance true.
   */
  public final void setMode(int mode) {
    boolean advancing = PlayerEngineImpl.shouldAdvance(mode, this.engine.getDurationSeconds(), this.engine);
    if (advancing) {
      PlayerEngineImpl engine = this.engine;
      if (!DisplayUtils.isEmpty(engine.tracks)) {
        // The index may grow past the array length; getSelectedTrack wraps it with modulo, so the
        // last track is followed by the first.
        engine.selectedTrackIndex++;
        if (engine.getSelectedTrack() != null) {
          // 用下一首节目单独组成播放列表
          ArrayList<Track> list = new ArrayList<>();
          list.add(engine.getSelectedTrack());
          Playlist playlist = new Playlist(list);
          playlist.select(0);
          engine.playlist = playlist;
          engine.play();
        }
      }
    } else {
      // No advance is due, so pending ticker posts on the engine handler are removed.
      this.engine.handler.removeCallbacks(this.engine.progressTicker);
    }
  }
  
  public final  void seekTo(int seek) {
    
  }

	@Override
	public void release() {

	}
}
