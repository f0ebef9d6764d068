/*
 * Receives the device's reply to a getAutoPlayStatus request and stores the returned value through
 * HardWareHelper. It can be built around either bind callback, but only the reply decides what
 * happens.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class AutoPlayStatusCallback implements ItemCallback {
    final HardWareBindCallback outer;
    final BindingRequestCallback bindingCallback;

    AutoPlayStatusCallback(HardWareBindCallback callback) {
        this.outer = callback;
        this.bindingCallback = null;
    }

    AutoPlayStatusCallback(BindingRequestCallback callback) {
        this.outer = null;
        this.bindingCallback = callback;
    }

    @Override
    public final void onResult(SyncCommand result) {
        // A null, failed or empty reply leaves the stored status unchanged, which after a fresh
        // bind is the empty string set just before the request.
        if (result != null && result.isSuccess() && !TextUtils.isEmpty(result.value)) {
            HardWareHelper.setAutoPlayStatus(result.value);
        }
    }

    @Override
    public final void onFailure() {
    }
}
