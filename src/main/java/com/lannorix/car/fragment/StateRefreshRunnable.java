/*
 * Posted to the UI thread by SettingStateCallback to redraw the fragment's auto-play state after
 * the new status is stored.
 */
package com.lannorix.car.fragment;

final class StateRefreshRunnable implements Runnable {
    final SettingStateCallback callback;

    StateRefreshRunnable(SettingStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.updateAutoPlayState();
    }
}
