/*
 * Posted to the UI thread by SettingUserCallback to redraw the fragment's channel text after the
 * new channel is stored.
 */
package com.lannorix.car.fragment;

final class UserRefreshRunnable implements Runnable {
    final SettingUserCallback callback;

    UserRefreshRunnable(SettingUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.updateChannelText();
    }
}
