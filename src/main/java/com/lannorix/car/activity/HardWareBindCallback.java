/*
 * Handles the result of a bind request. On success it records the device details and resets the
 * cached cycle mode, auto-play status and storage figures. It then asks the device for fresh cycle
 * mode and auto-play values and reports success on the UI thread. A failed result, or a failure
 * from the service, reports bind failure on the UI thread instead.
 */
package com.lannorix.car.activity;

import com.lannorix.car.AppConfig;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.service.ItemCallback;
import com.lannorix.lib.api2.util.DeviceUtils;

final class HardWareBindCallback implements ItemCallback {
    final BaseActivity outer;

    HardWareBindCallback(BaseActivity activity) {
        this.outer = activity;
    }

    @Override
    public final void onResult(SyncCommand result) {
        if (result != null && result.isSuccess()) {
            HardWareBinder.setHardWareVersion(DeviceUtils.getDeviceInfo(this.outer));
            HardWareHelper.saveHardWareDevice(HardWareService.getConnectionState(), HardWareBinder.getHardWareModel(), HardWareBinder.getHardWareVersion());
            // Each value is cleared just before its request. A reply that fails or comes back
            // empty then leaves it empty rather than holding a value from an earlier device.
            HardWareHelper.setCycleMode("");
            AppConfig.getInstance().putString("conf_vcar_free_storage", "");
            AppConfig.getInstance().putString("conf_vcar_total_storage", "");
            this.outer.mHareWareBinder.sendCommand(new SyncCommand("getCycleMode", ""), new CycleModeCallback(this));
            HardWareHelper.setAutoPlayStatus("");
            this.outer.mHareWareBinder.sendCommand(new SyncCommand("getAutoPlayStatus", ""), new AutoPlayStatusCallback(this));
            // runOnUiThread runs at once when already on the UI thread and posts otherwise, so the
            // activity's callbacks run there whatever thread delivers the result.
            this.outer.runOnUiThread(new BindSuccessRunnable(this));
            return;
        }
        this.outer.runOnUiThread(new HardWareBindFailRunnable(this));
    }

    @Override
    public final void onFailure() {
        this.outer.runOnUiThread(new HardWareBindFailFromServiceRunnable(this));
    }
}
