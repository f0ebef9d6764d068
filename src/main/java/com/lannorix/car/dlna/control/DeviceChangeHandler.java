/*
 * Forwards UPnP control point device arrivals and departures to the shared DlnaDeviceSearcher
 * instance, so the searcher's device list follows what the control point reports as devices come
 * and go.
 */
package com.lannorix.car.dlna.control;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.device.DeviceChangeListener;

final class DeviceChangeHandler implements DeviceChangeListener {

    final DeviceSearchThread owner;
    
    DeviceChangeHandler(DeviceSearchThread owner) {
        this.owner = owner;
    }

    @Override
    public final void deviceRemoved(Device uDev) {
        DlnaDeviceSearcher.getInstance().removeDevice(uDev);
    }

    @Override
    public final void deviceAdded(Device uDev) {
        new StringBuilder("control point add a device...").append(uDev.getDeviceType()).append(uDev.getFriendlyName());
        DlnaDeviceSearcher.getInstance().addDevice(uDev);
    }
}
