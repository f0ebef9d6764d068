/*
 * Handles an auto-play status result. When the command is successful and its value non-empty, the
 * value is stored with setAutoPlayStatus and the fragment's auto-play state is refreshed on the UI
 * thread while its activity is running. Every other case changes nothing.
 */
package com.lannorix.car.fragment;

import android.text.TextUtils;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class SettingStateCallback implements ItemCallback {
    final SettingFragment fragment;

    SettingStateCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(SyncCommand syncCommand) {
        if (syncCommand != null && syncCommand.isSuccess()) {
            String str = syncCommand.value;
            if (!TextUtils.isEmpty(str)) {
                HardWareHelper.setAutoPlayStatus(str);
                if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                    this.fragment.getActivity().runOnUiThread(new StateRefreshRunnable(this));
                }
            }
        }
    }

    @Override
    public final void onFailure() {
    }
}
