// Stand-in for CyberLink's org.cybergarage.upnp.Service (a service of a UPnP device; not served by any
// registry). It holds its type and actions.
package org.cybergarage.upnp;

import java.util.ArrayList;
import java.util.List;

public class Service {

    private final String serviceType;
    private final List<Action> actions = new ArrayList<Action>();

    public Service(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void addAction(Action action) {
        actions.add(action);
    }

    public Action getAction(String name) {
        for (Action action : actions) {
            if (action.getName().equals(name)) {
                return action;
            }
        }
        return null;
    }
}
