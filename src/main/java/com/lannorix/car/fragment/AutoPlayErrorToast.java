/*
 * Runnable posted to the UI thread by AutoPlayToggleCallback.onFailure; it shows the auto-play
 * failure toast on that callback's fragment's activity.
 */
package com.lannorix.car.fragment;

import android.widget.Toast;

import com.lannorix.car.R;

final class AutoPlayErrorToast implements Runnable {
    final AutoPlayToggleCallback callback;

    AutoPlayErrorToast(AutoPlayToggleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.fragment.getActivity(), R.string.setting_auto_play_failed, Toast.LENGTH_SHORT).show();
    }
}
