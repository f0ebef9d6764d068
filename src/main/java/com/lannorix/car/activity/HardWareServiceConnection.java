/*
 * Ties the activity to the hardware service binder. On connect it stores the binder, registers the
 * activity's hardware listener and reports the current bind status. It then replays the present
 * connection state through that same listener, so the activity starts in step without waiting for
 * the next event. On disconnect it unregisters the listener if a binder was stored.
 */
package com.lannorix.car.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;

final class HardWareServiceConnection implements ServiceConnection {
    final BaseActivity outer;

    HardWareServiceConnection(BaseActivity activity) {
        this.outer = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (service != null && (service instanceof HardWareBinder)) {
            this.outer.mHareWareBinder = (HardWareBinder) service;
            this.outer.mHareWareBinder.registerListener(this.outer.mHardWareCallBack);
            this.outer.onHardWareBindChange(this.outer.getBindStatus());
            // The listener is registered before this replay, so connect and disconnect go through
            // the same path as live events.
            if (HardWareService.isConnected(this.outer.mHareWareBinder.service)) {
                this.outer.mHardWareCallBack.onHardWareConnected(HardWareService.getConnectionState(), HardWareBinder.getHardWareSerial(), HardWareBinder.getHardWareModel(), HardWareBinder.getHardWareVersion());
            } else {
                this.outer.mHardWareCallBack.onHardWareDisconnected();
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        if (this.outer.mHareWareBinder != null) {
            this.outer.mHareWareBinder.unregisterListener(this.outer.mHardWareCallBack);
        }
    }
}
