package com.lannorix.car.activity;

import android.text.TextUtils;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.ItemCallback;

final class AutoPlayStatusCallback implements ItemCallback {

    final BindingRequestCallback bindingCallback;
    
    AutoPlayStatusCallback(BindingRequestCallback callback) {
        bindingCallback = callback;
    }
    
    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(SyncCommand command) {
        if ((command != null) && (command.isSuccess()) && (!TextUtils.isEmpty(command.value))) {
            HardWareHelper.setAutoPlayStatus(command.value);
        }
    }

}
