// Stand-in for CyberLink's org.cybergarage.upnp.Device (a UPnP device found by the ControlPoint; not served
// by any registry). It holds its name, type and services.
package org.cybergarage.upnp;

import java.util.ArrayList;
import java.util.List;

public class Device {

    private final String friendlyName;
    private final String deviceType;
    private final List<Service> services = new ArrayList<Service>();

    public Device(String friendlyName, String deviceType) {
        this.friendlyName = friendlyName;
        this.deviceType = deviceType;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void addService(Service service) {
        services.add(service);
    }

    public Service getService(String serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
