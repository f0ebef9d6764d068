/*
 * Hides the main screen's upgrade dialog. PlaybackStateListener posts it to the UI thread only
 * after checking that the dialog is not null.
 */
package com.lannorix.car.activity;

final class HidePanelRunnable implements Runnable {
    final PlaybackStateListener playbackStateListener;

    HidePanelRunnable(final PlaybackStateListener playbackStateListener) {
        this.playbackStateListener = playbackStateListener;
    }

    @Override
    public void run() {
        playbackStateListener.activity.upgradeDialog.hide();
    }
}
