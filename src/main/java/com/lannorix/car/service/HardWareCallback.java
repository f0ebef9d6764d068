/*
 * Central listener for HardWareService. On connect or disconnect, it sets the service's connected
 * flag and the application's ready flag, then passes the event to each non-null registered
 * listener while holding service.lock. It then updates notifications. On connect, it also stores
 * the ROM version and, if MainActivity is showing, refreshes the float window and may show a
 * forced upgrade dialog.
 */
package com.lannorix.car.service;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.AppConfig;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.activity.MainActivity;
import com.lannorix.car.util.UiHelper;

final class HardWareCallback implements HardWareEventListener {
    final HardWareService service;

    HardWareCallback(HardWareService service) {
        super();

        this.service = service;
    }

    @Override
    public final void onHardWareConnected(int status, String serial, String model, String prefix) {
        service.connected = true;
        HardWareService.enableNotification(service);
        String[] ss = {"HardWareCallBack", String.valueOf(status), serial, model, model, prefix};

        BaseApplication.instance.ready = true;
        // The serial argument is what gets saved as the ROM version.
        AppConfig.getInstance().setRomVersion(serial);

        // Holding service.lock stops registerListener and unregisterListener from changing the
        // list during the loop.
        synchronized (service.lock) {
            for (HardWareEventListener listener : service.listeners) {
                if (listener != null)
                    listener.onHardWareConnected(status, serial, model, prefix);
            }
        }

        if (MainActivity.isMainShowing()) {
            UiHelper.refreshFloatWindow();
            // The upgrade check runs only while MainActivity is showing, and the dialog opens on
            // the application's current activity.
            if (HardWareHelper.needsRomUpgradeFor(status, serial)) {
                HardWareHelper.showForceUpgradeDialog(BaseApplication.instance.currentActivity);
            }
        }
    }

    @Override
    public final void onHardWareDisconnected() {
        service.connected = false;
        BaseApplication.instance.ready = false;
        synchronized (service.lock) {
            for (HardWareEventListener listener : service.listeners) {
                if (listener != null)
                    listener.onHardWareDisconnected();
            }
        }

        HardWareService.cancelDisconnectedNotification();
        HardWareService.showOfflineNotification(service);
    }
}
