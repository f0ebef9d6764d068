// Stand-in for CyberLink's org.cybergarage.upnp.ControlPoint (the UPnP control point; not served by any
// registry). A UPnP renderer is not rebuilt here: the control point keeps its listeners, and its
// search finds no devices (it sends no SSDP traffic).
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ControlPoint {

    private final List<DeviceChangeListener> listeners = new ArrayList<DeviceChangeListener>();
    private boolean running;

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public boolean start() {
        running = true;
        return true;
    }

    public boolean stop() {
        running = false;
        return true;
    }

    public boolean search() {
        return running;
    }
}
