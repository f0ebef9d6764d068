/*
 * Receives the result of a command that turns auto-play on or off. A missing or unsuccessful
 * result posts a failure toast. A success stores "1" or "0" through HardWareHelper, chosen by
 * enabled, and posts a success toast. Each toast is posted with runOnUiThread, and only while the
 * fragment has an activity that is not finishing.
 */
package com.lannorix.car.fragment;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class AutoPlayToggleCallback implements ItemCallback {
    /**
     * The requested state, fixed at construction; on success it decides whether "1" or "0" is
     * stored.
     */
    final boolean enabled;
    final SettingFragment fragment;

    AutoPlayToggleCallback(SettingFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public final void onResult(SyncCommand syncCommand) {
        // A null command is treated the same as one whose isSuccess returns false.
        if (syncCommand == null || !syncCommand.isSuccess()) {
            if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                this.fragment.getActivity().runOnUiThread(new AutoPlayFailureToast(this));
            }
        } else if (this.enabled) {
            HardWareHelper.setAutoPlayStatus("1");
            if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                this.fragment.getActivity().runOnUiThread(new AutoPlaySuccessToast(this));
            }
        } else {
            HardWareHelper.setAutoPlayStatus("0");
            if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                this.fragment.getActivity().runOnUiThread(new AutoPlaySuccessToast(this));
            }
        }
    }

    @Override
    public final void onFailure() {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.getActivity().runOnUiThread(new AutoPlayErrorToast(this));
        }
    }
}
