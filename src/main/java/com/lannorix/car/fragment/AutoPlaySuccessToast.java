/*
 * Runnable posted to the UI thread after AutoPlayToggleCallback stores a new auto-play status; it
 * shows the success toast for both enabling and disabling.
 */
package com.lannorix.car.fragment;

import android.widget.Toast;

import com.lannorix.car.R;

final class AutoPlaySuccessToast implements Runnable {
    final AutoPlayToggleCallback callback;

    AutoPlaySuccessToast(AutoPlayToggleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.fragment.getActivity(), R.string.setting_auto_play_success, Toast.LENGTH_SHORT).show();
    }
}
