/*
 * Posted to the UI thread by SettingPreferenceCallback so the setting fragment redraws its
 * cycle-mode text after the new mode is stored.
 */
package com.lannorix.car.fragment;

final class PreferenceRefreshRunnable implements Runnable {
    final SettingPreferenceCallback callback;

    PreferenceRefreshRunnable(SettingPreferenceCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.updateCycleModeText();
    }
}
