/*
 * Receives low-level connect and disconnect events and stores the device status and identity in
 * HardWareService static fields. It passes both events to the service's listener.
 */
package com.lannorix.car.service;

import android.os.Build;
import android.os.Message;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.HardWareWorker;
import com.lannorix.car.callback.HardwareListener;

final class HardWareListener implements HardwareListener {
    final HardWareService service;

    HardWareListener(HardWareService service) {
        super();

        this.service = service;
    }

    @Override
    public void onConnected(int status, String serial, String model, String prefix) {
        // The static fields are set before the event is passed on, so listeners reading them
        // through HardWareBinder see the new values.
        HardWareService.connectionState = status;
        HardWareService.deviceName = serial;
        HardWareService.deviceId = model;
        HardWareService.deviceModel = prefix;
        service.listener.onHardWareConnected(status, serial, model, prefix);
        HardWareHelper.deleteRomFile(status);
    }

    @Override
    public void onDisconnected() {
        service.listener.onHardWareDisconnected();
        HardWareWorker deviceWorker = service.deviceThread;
        // Only on API 16 and above does it clear pending messages on the device worker's handler
        // and send it one empty message.
        if (Build.VERSION.SDK_INT >= 16) {
            deviceWorker.handler.removeCallbacksAndMessages(null);
            Message msg = deviceWorker.handler.obtainMessage();
            msg.sendToTarget();
        }
    }
}
