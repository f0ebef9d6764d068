/*
 * Hides the main screen's sync dialog. PlaybackStateListener posts it to the UI thread only after
 * checking that the dialog is not null.
 */
package com.lannorix.car.activity;

final class HideDialogRunnable implements Runnable {
    final PlaybackStateListener playbackStateListener;

    HideDialogRunnable(final PlaybackStateListener playbackStateListener) {
        this.playbackStateListener = playbackStateListener;
    }

    @Override
    public void run() {
        playbackStateListener.activity.syncDialog.hide();
    }
}
