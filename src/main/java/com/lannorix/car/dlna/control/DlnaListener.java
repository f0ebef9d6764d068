/*
 * Receives casting events that DlnaNotifyTask delivers on the main thread; onSeek gets the
 * position in seconds.
 */
package com.lannorix.car.dlna.control;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 投放播放状态的监听
 */
public interface DlnaListener {

    void onPlay();

    void onPause();

    void onSeek(int position);

    void onNext();

    void onLiveEnded();

    void setActivity(WeakReference<? extends Activity> ref);
}
