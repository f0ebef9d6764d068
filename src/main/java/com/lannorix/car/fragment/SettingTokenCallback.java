/*
 * Handles a TTS-mode result. A non-empty value is saved with HardWareHelper.setTtsMode, and the
 * fragment's TTS-mode text is refreshed on the UI thread while its activity is running. Failures
 * change nothing.
 */
package com.lannorix.car.fragment;

import android.text.TextUtils;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class SettingTokenCallback implements ItemCallback {
    final SettingFragment fragment;

    SettingTokenCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(SyncCommand syncCommand) {
        // The command must be non-null here. isSuccess is not consulted; only an empty value is
        // skipped.
        String str = syncCommand.value;
        if (!TextUtils.isEmpty(str)) {
            HardWareHelper.setTtsMode(str);
            if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                this.fragment.getActivity().runOnUiThread(new TokenRefreshRunnable(this));
            }
        }
    }

    @Override
    public final void onFailure() {
    }
}
