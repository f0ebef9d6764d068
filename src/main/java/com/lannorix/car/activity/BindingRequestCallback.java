/*
 * Handles the reply to a binding request for BindingActivity and ends the activity with result
 * code 2002 on every path, carrying an isBindingSuccess extra. A failure, or a missing or
 * unsuccessful command, reports false. On success the hardware version and device are saved, the
 * cached cycle mode, storage figures and auto-play status are blanked, and fresh getCycleMode and
 * getAutoPlayStatus commands are sent. The activity then finishes with true.
 */
package com.lannorix.car.activity;

import android.content.Intent;

import com.lannorix.car.AppConfig;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.service.ItemCallback;
import com.lannorix.lib.api2.util.DeviceUtils;

final class BindingRequestCallback implements ItemCallback {

    final BindingActivity activity;
    
    BindingRequestCallback(BindingActivity bindingActivity) {
        activity = bindingActivity;
    }
    
    @Override
    public final void onFailure() {
        Intent intent = new Intent();
        intent.putExtra("isBindingSuccess", false);
        activity.setResult(2002, intent);
        activity.finish();
    }

    @Override
    public final void onResult(SyncCommand command) {
        if ((command == null) || (!command.isSuccess())) {
            Intent intent = new Intent();
            intent.putExtra("isBindingSuccess", false);
            activity.setResult(2002, intent);
            activity.finish();
        } else {
            HardWareBinder.setHardWareVersion(DeviceUtils.readHardWareVersion(activity));
            HardWareHelper.saveHardWareDevice(HardWareService.getConnectionState(), HardWareBinder.getHardWareModel(), 
                    HardWareBinder.getHardWareVersion());
            // The cached values are blanked before the queries are sent, so until
            // CycleModeCallback and AutoPlayStatusCallback respond, no value from an earlier
            // device remains stored.
            HardWareHelper.setCycleMode("");
            AppConfig.getInstance().putString("conf_vcar_free_storage", "");
            AppConfig.getInstance().putString("conf_vcar_total_storage", "");
            
            // finish is called right after these commands are sent, without waiting for their
            // callbacks.
            activity.mHareWareBinder.sendCommand(new SyncCommand("getCycleMode", ""), new CycleModeCallback(this));
            HardWareHelper.setAutoPlayStatus("");
            activity.mHareWareBinder.sendCommand(new SyncCommand("getAutoPlayStatus", ""), new AutoPlayStatusCallback(this));
            
            Intent intent = new Intent();
            intent.putExtra("isBindingSuccess", true);
            activity.setResult(2002, intent);
            activity.finish();
        }
    }
}
