/*
 * Receives hardware events for the main screen. A playback change is copied into the activity and
 * its playback state is refreshed. A hide request closes the upgrade and sync dialogs on the UI
 * thread.
 */
package com.lannorix.car.activity;

import com.lannorix.car.service.HardWareEventListener;

final class PlaybackStateListener implements HardWareEventListener {
    final Main2Activity activity;

    PlaybackStateListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackChanged(final int syncStatus, final String hardWareSerial, final String hardWareModel, final String hardWareVersion) {
        activity.syncStatus = syncStatus;
        activity.lastVersion = hardWareSerial;
        Main2Activity.updatePlaybackState(activity);
    }

    @Override
    public final void onHidePanels() {
        // Hiding goes through runOnUiThread, so this handler may be called from any thread. A
        // finishing activity is skipped, and each dialog is hidden only if it has been created.
        if (!activity.isFinishing()) {
            if (activity.upgradeDialog != null) {
                activity.runOnUiThread(new HidePanelRunnable(this));
            }
            if (activity.syncDialog != null) {
                activity.runOnUiThread(new HideDialogRunnable(this));
            }
        }
    }
}
