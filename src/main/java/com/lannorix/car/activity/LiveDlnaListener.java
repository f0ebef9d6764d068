/*
 * Relays DLNA playback events to the live player screen and records progress. The activity is held
 * only through a WeakReference set by setActivity, so each UI step checks that the reference is
 * not cleared. Recording through PlayerLiveActivity.recordPlayback uses the DlnaManager
 * singleton's current track and album, and it runs whether or not the activity is still alive.
 */
package com.lannorix.car.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.dlna.control.DlnaListener;
import com.lannorix.car.dlna.control.DlnaManager;

import java.lang.ref.WeakReference;

final class LiveDlnaListener implements DlnaListener
{
	/**
	 * Must be assigned through setActivity before any event arrives, because each callback
	 * dereferences it directly.
	 */
	private WeakReference<PlayerLiveActivity> activityRef;
	@Override
	public final void onPlay() {
		if (activityRef.get() != null) {
			activityRef.get().uiHandler.sendEmptyMessage(1);
		}
		PlayerLiveActivity.recordPlayback(DlnaManager.getInstance().tracks[DlnaManager.getInstance().currentIndex], false, 0, DlnaManager.getInstance().album);
	}
	@Override
	public final void onPause() {
		// Message 2 is sent only while the local player engine is not playing.
		if (activityRef.get() != null && !BaseApplication.instance.getPlayerEngine().isPlaying()) {
			activityRef.get().uiHandler.sendEmptyMessage(2);
		}
	}
	@Override
	public final void onSeek(int position) {
		activityRef.get();
		// The local engine seeks to the manager's position times 1000, while the recorded position
		// is the callback's argument.
		BaseApplication.instance.getPlayerEngine().seekTo(DlnaManager.getInstance().position * 1000);
		PlayerLiveActivity.recordPlayback(DlnaManager.getInstance().tracks[DlnaManager.getInstance().currentIndex],
                false, position, DlnaManager.getInstance().album);
	}
	@Override
	public final void onNext() {
		if (activityRef.get() != null) {
			// trackIndex is synced to the manager's currentIndex before the UI message, and the
			// local engine's selected index follows below.
			activityRef.get().trackIndex = DlnaManager.getInstance().currentIndex;
			activityRef.get().uiHandler.sendEmptyMessage(3);
		}
		BaseApplication.instance.getPlayerEngine().setSelectedTrackIndex(DlnaManager.getInstance().currentIndex);
		PlayerLiveActivity.recordPlayback(DlnaManager.getInstance().tracks[DlnaManager.getInstance().currentIndex], false, 0, DlnaManager.getInstance().album);
	}
	@Override
	public final void onLiveEnded() {
		if (activityRef.get() != null) {
			// Sets the flag that makes later play requests show the ended toast; recordPlayback
			// receives true here, unlike the other callbacks in this class.
			activityRef.get().playbackStarted = true;
			Toast.makeText(activityRef.get(), "直播已经结束", Toast.LENGTH_SHORT).show();
			activityRef.get().uiHandler.sendEmptyMessage(2);
		}
		PlayerLiveActivity.recordPlayback(DlnaManager.getInstance().tracks[DlnaManager.getInstance().currentIndex],
                true, 0, DlnaManager.getInstance().album);
	}
	@Override
	public final void setActivity(WeakReference<? extends Activity> ref) {
		activityRef = (WeakReference<PlayerLiveActivity>) ref;
	}
}
