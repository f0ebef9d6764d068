/*
 * Connects SyncService to HardWareService once bound. It stores the binder, gives it to the
 * scheduler and registers the sync listener, then unregisters that listener when the service
 * disconnects.
 */
package com.lannorix.car.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SyncServiceConnection implements ServiceConnection {
    final SyncService service;

    SyncServiceConnection(SyncService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        // Binders of any other type are ignored.
        if (binder != null && binder instanceof HardWareBinder) {
            service.hardWareBinder = (HardWareBinder) binder;

            service.syncer.connection = service.hardWareBinder;
            service.hardWareBinder.registerListener(service.syncListener);

            // If the device is already connected when the binding completes, the listener is
            // called at once with the current state, because it was not registered for the earlier
            // connect event.
            if (HardWareService.isConnected(service.hardWareBinder.service))
                service.syncListener.onHardWareConnected(HardWareService.getConnectionState(), HardWareBinder.getHardWareSerial(),
                        HardWareBinder.getHardWareModel(), HardWareBinder.getHardWareVersion());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        if (service.hardWareBinder != null)
            service.hardWareBinder.unregisterListener(service.syncListener);
    }
}
