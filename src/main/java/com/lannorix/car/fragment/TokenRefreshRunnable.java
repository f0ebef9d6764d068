/*
 * Posted to the UI thread by SettingTokenCallback to redraw the fragment's TTS-mode text after the
 * new mode is stored.
 */
package com.lannorix.car.fragment;

final class TokenRefreshRunnable implements Runnable {
    final SettingTokenCallback callback;

    TokenRefreshRunnable(SettingTokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.updateTtsModeText();
    }
}
