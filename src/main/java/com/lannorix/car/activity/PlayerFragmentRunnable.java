/*
 * Runs a deferred action on a PlayerFragment once the fragment is attached. Code 107 resumes a
 * paused player, 109 scrolls the track list near the current track, and 110 plays the next track.
 * While the fragment is null or not added, the runnable reposts itself on the handler every 300 ms
 * and keeps retrying until the fragment is added.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.lannorix.car.fragment.PlayerFragment;
import com.lannorix.car.util.DisplayUtils;

final class PlayerFragmentRunnable implements Runnable
{
	final Fragment fragment;
	final Handler handler;
	final PlayerActivity activity;
	final int what;
	PlayerFragmentRunnable(PlayerActivity activity, Fragment fragment,
						   int what, Handler handler) {
		this.activity = activity;
		this.fragment = fragment;
		this.what = what;
		this.handler = handler;
	}
	@Override
	public final void run() {
		if (fragment != null && fragment.isAdded()) {
			switch (what) {
			case 107: {
				PlayerFragment playerFragment = (PlayerFragment) fragment;
				String[] logParams = {"playTrackAfterPause", String.valueOf(playerFragment.player != null && playerFragment.player.isPlaying())};
				if (playerFragment.player != null && !playerFragment.player.isPlaying()) {
					playerFragment.player.play();
				}
				break;
			}
			case 109: {
				PlayerFragment playerFragment = (PlayerFragment) fragment;
				if (!DisplayUtils.isEmpty(playerFragment.trackList)) {
					// Current index 5 selects row 4; at index 0 the row comes from findPosition
					// for track 0 instead.
					if (playerFragment.player.getCurrentIndex() > 0) {
						playerFragment.trackListView.setSelection(playerFragment.player.getCurrentIndex() - 1);
						break;
					}
					if (playerFragment.player.getCurrentIndex() == 0) {
						playerFragment.trackListView.setSelection(playerFragment.player.findPosition(playerFragment.trackList, 0));
					}
				}
				break;
			}
			case 110: {
				((PlayerFragment) fragment).playNext();
				break;
			}
			default:
				break;
			}
		} else {
			this.handler.postDelayed(this, 300L);
		}
	}
}
